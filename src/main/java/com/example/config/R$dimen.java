/*
 * Holds named static int identifiers that all begin with 0x7f07 and rise in the ASCII order of
 * their names, and a private constructor stops instantiation. Being non-final, the fields are read
 * at run time and cannot be switch case labels.
 */
package com.example.config;

public final class R$dimen {
  public static int activity_horizontal_margin=0x7f070052;

  public static int activity_vertical_margin=0x7f070053;

  public static int check_in_number=0x7f070080;

  public static int et_height=0x7f0700cc;

  public static int et_margin_start=0x7f0700cd;

  public static int fab_margin=0x7f0700f1;

  /**
   * The gnt_ entries run contiguously from 0x7f0700f5 to 0x7f070105, seventeen values.
   */
  public static int gnt_ad_indicator_bar_height=0x7f0700f5;

  public static int gnt_ad_indicator_bottom_margin=0x7f0700f6;

  public static int gnt_ad_indicator_height=0x7f0700f7;

  public static int gnt_ad_indicator_text_size=0x7f0700f8;

  public static int gnt_ad_indicator_top_margin=0x7f0700f9;

  public static int gnt_ad_indicator_width=0x7f0700fa;

  public static int gnt_default_margin=0x7f0700fb;

  public static int gnt_media_view_weight=0x7f0700fc;

  public static int gnt_medium_cta_button_height=0x7f0700fd;

  public static int gnt_medium_template_bottom_weight=0x7f0700fe;

  public static int gnt_medium_template_top_weight=0x7f0700ff;

  public static int gnt_no_margin=0x7f070100;

  public static int gnt_no_size=0x7f070101;

  public static int gnt_small_cta_button_height=0x7f070102;

  public static int gnt_text_row_weight=0x7f070103;

  public static int gnt_text_size_large=0x7f070104;

  public static int gnt_text_size_small=0x7f070105;

  /**
   * nav_header_height jumps from 0x7f070105 to 0x7f070216, so gaps are normal here too.
   */
  public static int nav_header_height=0x7f070216;

  public static int nav_header_vertical_spacing=0x7f070217;

  public static int room_mike_margin_top=0x7f070241;

  public static int spacing_medium=0x7f070244;

  public static int text_margin=0x7f070258;

  /**
   * toendo holds 0x7f070259, the largest value in this class.
   */
  public static int toendo=0x7f070259;

  private R$dimen() {}
}
