/*
 * Holds two adjacent non-final identifiers, 0x7f0b0009 and 0x7f0b000a, read by name.
 */
package com.example.config;

public final class R$integer {
  public static int default_blur_radius=0x7f0b0009;

  public static int default_downsample_factor=0x7f0b000a;

  private R$integer() {}
}
