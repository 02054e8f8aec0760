/*
 * Holds one non-final static int identifier read by name, in a class never instantiated.
 */
package com.example.config;

public final class R$bool {
  public static int iswhite_status=0x7f050003;

  private R$bool() {}
}
