/*
 * Holds named, non-final static int identifiers that begin with 0x7f09 and rise in name order, in
 * a class that cannot be instantiated.
 */
package com.example.config;

public final class R$font {
  public static int fonts=0x7f090001;

  public static int lora_bold=0x7f090003;

  /**
   * The metropolis_ entries are contiguous from 0x7f090004 to 0x7f090015, eighteen values. Each
   * italic name comes directly after its upright one.
   */
  public static int metropolis_black=0x7f090004;

  public static int metropolis_blackitalic=0x7f090005;

  public static int metropolis_bold=0x7f090006;

  public static int metropolis_bolditalic=0x7f090007;

  public static int metropolis_extrabold=0x7f090008;

  public static int metropolis_extrabolditalic=0x7f090009;

  public static int metropolis_extralight=0x7f09000a;

  public static int metropolis_extralightitalic=0x7f09000b;

  public static int metropolis_light=0x7f09000c;

  public static int metropolis_lightitalic=0x7f09000d;

  public static int metropolis_medium=0x7f09000e;

  public static int metropolis_mediumitalic=0x7f09000f;

  public static int metropolis_regular=0x7f090010;

  public static int metropolis_regularitalic=0x7f090011;

  public static int metropolis_semibold=0x7f090012;

  public static int metropolis_semibolditalic=0x7f090013;

  public static int metropolis_thin=0x7f090014;

  public static int metropolis_thinitalic=0x7f090015;

  public static int monarcha_w01_bold=0x7f090016;

  /**
   * super_corn holds 0x7f090018, skipping 0x7f090017 after monarcha_w01_bold.
   */
  public static int super_corn=0x7f090018;

  private R$font() {}
}
