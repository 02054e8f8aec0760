/*
 * Holds one public static int per named entry, all starting with 0x7f06, with no logic beyond a
 * private constructor that blocks instantiation. The low 16 bits rise strictly in declaration
 * order, which matches the ASCII order of the names. A name's place in the list therefore shows
 * whether its value is larger or smaller than another's, though not by how much. Because the
 * fields are not final, they are read at run time rather than inlined, can be reassigned, and
 * cannot serve as switch case labels.
 */
package com.example.config;

public final class R$color {
  /**
   * add_btn_color1 at 0x7f06001b is the smallest value in the class. A numeric suffix sorts after
   * the bare name, so add_vip_time_bg_color (0x7f060020) precedes add_vip_time_bg_color1
   * (0x7f060021).
   */
  public static int add_btn_color1=0x7f06001b;

  public static int add_btn_color2=0x7f06001c;

  public static int add_coins_bg_color=0x7f06001d;

  public static int add_coins_title_color=0x7f06001e;

  public static int add_vip_bottom_color=0x7f06001f;

  public static int add_vip_time_bg_color=0x7f060020;

  public static int add_vip_time_bg_color1=0x7f060021;

  public static int add_vip_time_bg_color2=0x7f060022;

  public static int add_vip_time_bg_color3=0x7f060023;

  public static int add_vip_time_color=0x7f060024;

  public static int add_vip_time_color1=0x7f060025;

  public static int add_vip_time_color2=0x7f060026;

  public static int add_vip_time_color3=0x7f060027;

  public static int add_vip_user_name_color=0x7f060028;

  /**
   * black follows add_vip_user_name_color with a step from 0x7f060028 to 0x7f06002f, so adjacent
   * fields need not hold adjacent values.
   */
  public static int black=0x7f06002f;

  public static int black_overlay=0x7f060030;

  public static int blue=0x7f060031;

  public static int btn_limit=0x7f060046;

  public static int buy_vip_btn_bg_color=0x7f060049;

  public static int buy_vip_btn_bg_color1=0x7f06004a;

  public static int buy_vip_privileges_bg_color=0x7f06004b;

  public static int buy_vip_privileges_tv_color=0x7f06004c;

  public static int buy_vip_top_tips_color=0x7f06004d;

  public static int buy_vip_top_tips_color1=0x7f06004e;

  /**
   * The chat_ entries run gaplessly from 0x7f060068 to 0x7f060070 and carry straight on into
   * check_in_num_color at 0x7f060071, so a shared prefix does not mark a separate numeric block.
   */
  public static int chat_fragment_msg_layout_bg=0x7f060068;

  public static int chat_fragment_ori_text=0x7f060069;

  public static int chat_fragment_translate_text=0x7f06006a;

  public static int chat_list_empty_text=0x7f06006b;

  public static int chat_more_assist_income=0x7f06006c;

  public static int chat_more_title=0x7f06006d;

  public static int chat_quickly_reply=0x7f06006e;

  public static int chat_tab_linecolor=0x7f06006f;

  public static int chat_tip_textcolor=0x7f060070;

  public static int check_in_num_color=0x7f060071;

  public static int check_in_text_color=0x7f060072;

  public static int check_out_text_color=0x7f060073;

  public static int coin_log_list_bg=0x7f060075;

  public static int coin_recordname_textcolor=0x7f060076;

  public static int coin_title_textcolor=0x7f060077;

  public static int collection_get_code_select_color=0x7f060078;

  public static int collection_get_code_unselect_color=0x7f060079;

  /**
   * colorAccent comes before color_alpha204_black because uppercase 'A' (0x41) sorts below '_'
   * (0x5f). The order is 0x7f06007a, then colorPrimary and colorPrimaryDark, then 0x7f06007d.
   */
  public static int colorAccent=0x7f06007a;

  public static int colorPrimary=0x7f06007b;

  public static int colorPrimaryDark=0x7f06007c;

  public static int color_alpha204_black=0x7f06007d;

  /**
   * Values jump here from 0x7f06007d to 0x7f06008f, and again to 0x7f06009b for common_textcolor.
   */
  public static int common_cl_black_alpha_30=0x7f06008f;

  public static int common_textcolor=0x7f06009b;

  public static int confirm_popu_bg=0x7f06009c;

  public static int connecting_status_text=0x7f06009d;

  public static int cp_bg_0D=0x7f06009e;

  public static int default_overlay_color=0x7f06009f;

  /**
   * feed_area_filter_color jumps from 0x7f06009f to 0x7f0600ea. The feed_ entries that follow are
   * gapless up to 0x7f0600f1.
   */
  public static int feed_area_filter_color=0x7f0600ea;

  public static int feed_area_list_normal_color=0x7f0600eb;

  public static int feed_area_list_select_color=0x7f0600ec;

  public static int feed_area_text_normal_color=0x7f0600ed;

  public static int feed_area_text_select_color=0x7f0600ee;

  public static int feed_blur_color=0x7f0600ef;

  public static int feed_blur_color1=0x7f0600f0;

  public static int feed_filter_bg_color=0x7f0600f1;

  public static int game_skin=0x7f0600f4;

  public static int gay=0x7f0600f5;

  /**
   * The gnt_ entries are contiguous from 0x7f0600f6 to 0x7f0600fe. gnt_test_background_color_2
   * directly follows gnt_test_background_color because a name that is a prefix of another sorts
   * first.
   */
  public static int gnt_ad_green=0x7f0600f6;

  public static int gnt_black=0x7f0600f7;

  public static int gnt_blue=0x7f0600f8;

  public static int gnt_gray=0x7f0600f9;

  public static int gnt_green=0x7f0600fa;

  public static int gnt_red=0x7f0600fb;

  public static int gnt_test_background_color=0x7f0600fc;

  public static int gnt_test_background_color_2=0x7f0600fd;

  public static int gnt_white=0x7f0600fe;

  public static int gold=0x7f0600ff;

  public static int gold_alpha_20=0x7f060100;

  public static int gradient_135_radius23_color=0x7f060101;

  public static int gradient_135_radius23_color1=0x7f060102;

  public static int grey_c5c5c5=0x7f060103;

  public static int grey_text=0x7f060104;

  public static int guide_radio_back_color=0x7f060105;

  public static int guide_text=0x7f060106;

  public static int guide_text_hint=0x7f060107;

  public static int ha_red=0x7f060108;

  public static int home_special_coins_color=0x7f06010b;

  public static int home_special_time_color=0x7f06010c;

  public static int ic_launcher_background=0x7f06010d;

  /**
   * The icon_ entries are contiguous from 0x7f06010e to 0x7f060116, nine values. icon_meet_fun
   * precedes icon_meetu because '_' sorts below 'u'.
   */
  public static int icon_logo_background=0x7f06010e;

  public static int icon_matchlove_background=0x7f06010f;

  public static int icon_matchx_background=0x7f060110;

  public static int icon_meet_fun_background=0x7f060111;

  public static int icon_meetu_background=0x7f060112;

  public static int icon_polalive_background=0x7f060113;

  public static int icon_popa_background=0x7f060114;

  public static int icon_umeet_background=0x7f060115;

  public static int icon_whatslive_background=0x7f060116;

  public static int ilike_recommend_tv_color=0x7f060117;

  public static int item_chat_list_msg=0x7f060118;

  public static int item_chat_list_name=0x7f060119;

  public static int item_chat_list_time=0x7f06011a;

  public static int item_chat_list_unread=0x7f06011b;

  /**
   * The item_coin_ entries are contiguous from 0x7f06011c to 0x7f060125, ten values.
   */
  public static int item_coin_bg_color=0x7f06011c;

  public static int item_coin_btn_color=0x7f06011d;

  public static int item_coin_btn_color1=0x7f06011e;

  public static int item_coin_extra_color=0x7f06011f;

  public static int item_coin_label_color=0x7f060120;

  public static int item_coin_stroke_color=0x7f060121;

  public static int item_coin_time_color=0x7f060122;

  public static int item_coin_time_color1=0x7f060123;

  public static int item_coin_time_color2=0x7f060124;

  public static int item_coin_time_color3=0x7f060125;

  public static int landing_bg_color=0x7f060127;

  public static int log_title_textcolor=0x7f060128;

  public static int login_terms_tv_color=0x7f060129;

  public static int match_start_textcolor=0x7f06012b;

  public static int match_tip1_textcolor=0x7f06012c;

  public static int match_tip2_textcolor=0x7f06012d;

  /**
   * message_list_split_line jumps from 0x7f06012d to 0x7f060180. The next field, msg_list_coin_bg,
   * sits at 0x7f060192.
   */
  public static int message_list_split_line=0x7f060180;

  public static int msg_list_coin_bg=0x7f060192;

  /**
   * num_red_color jumps to 0x7f0601c9, and the values then run gaplessly through
   * pay_select_tv_color1 at 0x7f0601d2.
   */
  public static int num_red_color=0x7f0601c9;

  public static int official_name_textcolor=0x7f0601ca;

  public static int orange=0x7f0601cb;

  /**
   * The two party_seat_num entries differ only in their suffix, and empty (0x7f0601cc) precedes
   * full (0x7f0601cd) by name order.
   */
  public static int party_seat_num_empty=0x7f0601cc;

  public static int party_seat_num_full=0x7f0601cd;

  public static int pay_fail_feedback_color=0x7f0601ce;

  public static int pay_select_item_color=0x7f0601cf;

  public static int pay_select_item_color1=0x7f0601d0;

  public static int pay_select_tv_color=0x7f0601d1;

  public static int pay_select_tv_color1=0x7f0601d2;

  /**
   * pink skips from 0x7f0601d2 to 0x7f0601dc. It then starts a gapless run to 0x7f0601e2.
   */
  public static int pink=0x7f0601dc;

  public static int pop_black_bg_25_color=0x7f0601dd;

  public static int pop_gift_hint_content_bg=0x7f0601de;

  public static int pop_gift_hint_content_text=0x7f0601df;

  public static int pop_pay_fail_no_bg_color=0x7f0601e0;

  public static int pop_sharing_bt2_bg_color=0x7f0601e1;

  public static int popup_report_rb_select_color=0x7f0601e2;

  /**
   * privacy_desc_color opens at 0x7f0601ed, and the values continue without a gap into the
   * profile_ entries.
   */
  public static int privacy_desc_color=0x7f0601ed;

  public static int privacy_tips_desc_color=0x7f0601ee;

  public static int profile_chat_btn_color=0x7f0601ef;

  public static int profile_chat_btn_color1=0x7f0601f0;

  public static int profile_discount_tv_color=0x7f0601f1;

  public static int profile_info_edit_bg_color=0x7f0601f2;

  public static int profile_info_edit_bg_color1=0x7f0601f3;

  public static int profile_info_gender_color=0x7f0601f4;

  public static int profile_info_gender_color1=0x7f0601f5;

  public static int profile_info_title_color=0x7f0601f6;

  public static int profile_live_avatar_frame_color=0x7f0601f7;

  public static int profile_live_avatar_frame_color1=0x7f0601f8;

  public static int profile_live_avatar_frame_color3=0x7f0601f9;

  public static int profile_live_avatar_frame_color4=0x7f0601fa;

  public static int profile_love_level_color=0x7f0601fb;

  public static int profile_name_color=0x7f0601fc;

  public static int profile_tag_bg_color=0x7f0601fd;

  public static int profile_tag_tv_color=0x7f0601fe;

  /**
   * profile_tv_color holds 0x7f060200, skipping 0x7f0601ff after profile_tag_tv_color. That is the
   * only hole inside the profile_ run.
   */
  public static int profile_tv_color=0x7f060200;

  public static int profile_video_call_tips_bg_color=0x7f060201;

  public static int profile_video_call_tips_bg_color1=0x7f060202;

  public static int profile_voice_bg_color=0x7f060203;

  /**
   * progress at 0x7f060204 directly follows profile_voice_bg_color at 0x7f060203.
   */
  public static int progress=0x7f060204;

  public static int rank_cp_list_item_text_bg_one=0x7f060234;

  public static int rank_cp_list_item_text_bg_two=0x7f060235;

  public static int rank_page_text=0x7f060236;

  public static int rank_page_text_bg=0x7f060237;

  public static int rank_page_text_bg_12=0x7f060238;

  public static int ranking_tab_no_text=0x7f060239;

  public static int ranking_tab_selected_text=0x7f06023a;

  /**
   * The hex digits in the rgb-prefixed names bear no relation to the values: rgb222222 holds
   * 0x7f06023d. These names also sort by ASCII, so rgbFF999999 (0x7f06023e) comes before rgbe9e6e6
   * (0x7f06023f).
   */
  public static int rgb08fdff=0x7f06023b;

  public static int rgb0c000000=0x7f06023c;

  public static int rgb222222=0x7f06023d;

  public static int rgbFF999999=0x7f06023e;

  public static int rgbe9e6e6=0x7f06023f;

  public static int rgbff4e68=0x7f060240;

  public static int rgbffe26c=0x7f060241;

  public static int rgbfff3f4=0x7f060242;

  public static int round_indicator_bg_color=0x7f060245;

  public static int select_gender_bg_color=0x7f06024a;

  /**
   * shadow_color through shadow_color4 take 0x7f06024b to 0x7f06024f in suffix order.
   */
  public static int shadow_color=0x7f06024b;

  public static int shadow_color1=0x7f06024c;

  public static int shadow_color2=0x7f06024d;

  public static int shadow_color3=0x7f06024e;

  public static int shadow_color4=0x7f06024f;

  /**
   * The sign_in_ entries are contiguous from 0x7f060250 to 0x7f060259, ten values.
   */
  public static int sign_in_desc_color=0x7f060250;

  public static int sign_in_doubt_color=0x7f060251;

  public static int sign_in_item_color=0x7f060252;

  public static int sign_in_item_color1=0x7f060253;

  public static int sign_in_item_color2=0x7f060254;

  public static int sign_in_item_color3=0x7f060255;

  public static int sign_in_item_desc_color=0x7f060256;

  public static int sign_in_item_desc_color1=0x7f060257;

  public static int sign_in_lock_color=0x7f060258;

  public static int sign_in_tips_color=0x7f060259;

  public static int skill_content_color=0x7f06025a;

  public static int splash_screen_bg_color=0x7f06025b;

  /**
   * The square_ entries are contiguous from 0x7f06025c to 0x7f060264, nine values.
   */
  public static int square_chip_bg=0x7f06025c;

  public static int square_chip_text_bg=0x7f06025d;

  public static int square_comment_delete=0x7f06025e;

  public static int square_detail_input_layout_bg=0x7f06025f;

  public static int square_detail_sp_line=0x7f060260;

  public static int square_image_bg=0x7f060261;

  public static int square_notification_name=0x7f060262;

  public static int square_notification_sp_line=0x7f060263;

  public static int square_notification_time=0x7f060264;

  public static int state_bg=0x7f060265;

  public static int tab_not_selected_color=0x7f06026d;

  public static int tab_select_color=0x7f06026e;

  public static int tab_select_color1=0x7f06026f;

  /**
   * theme (0x7f060274) precedes theme_color (0x7f060275) because the shorter name is a prefix of
   * the longer.
   */
  public static int theme=0x7f060274;

  public static int theme_color=0x7f060275;

  public static int tips_color=0x7f060276;

  public static int translate=0x7f060279;

  /**
   * transparent at 0x7f06027a and user_profile_location_text_bg at 0x7f06027b are followed by a
   * skip to 0x7f06027e.
   */
  public static int transparent=0x7f06027a;

  public static int user_profile_location_text_bg=0x7f06027b;

  public static int version_released_desc_color=0x7f06027e;

  public static int video_call_input_text_color=0x7f06027f;

  public static int video_call_msg_layout_bg=0x7f060280;

  public static int videomatch_number_textcolor=0x7f060281;

  public static int videomatch_time_textcolor=0x7f060282;

  public static int videomatchstart_textcolor=0x7f060283;

  /**
   * The vip_ entries are contiguous from 0x7f060284 to 0x7f06028e, eleven values.
   */
  public static int vip_fragment_bg_color=0x7f060284;

  public static int vip_privilege_tv_color=0x7f060285;

  public static int vip_privilege_tv_no_color=0x7f060286;

  public static int vip_title_color=0x7f060287;

  public static int vip_title_select_color=0x7f060288;

  public static int vip_title_select_stroke_color=0x7f060289;

  public static int vip_title_select_tv_color=0x7f06028a;

  public static int vip_title_tv_color=0x7f06028b;

  public static int vip_title_unselected_color=0x7f06028c;

  public static int vip_top_select_color=0x7f06028d;

  public static int vip_top_unselected_color=0x7f06028e;

  public static int white=0x7f06028f;

  /**
   * yellowText holds 0x7f060290, the largest value in the class. Its uppercase 'T' does not move
   * it ahead of white, because order is decided at the first differing character, where 'y'
   * follows 'w'.
   */
  public static int yellowText=0x7f060290;

  /**
   * Private, so no instance is ever made and all access goes through the static fields.
   */
  private R$color() {}
}
