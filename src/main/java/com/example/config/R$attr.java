/*
 * Holds one public static int per named entry, each an identifier that other code reads by field
 * name. There are no methods, and a private constructor keeps the class a pure namespace of
 * values. Every value starts with 0x7f04, and the low 16 bits rise strictly in declaration order.
 * That order matches the ASCII order of the names, so SwipeFlingStyle (0x7f040010) precedes all
 * lowercase names. The fields are not final, so they are not compile-time constants: they are read
 * at run time, any assignment is seen by every later reader, and none can be a switch case label.
 */
package com.example.config;

public final class R$attr {
  public static int SwipeFlingStyle=0x7f040010;

  /**
   * WheelStyle is the last uppercase-initial name. The next value jumps from 0x7f040011 to
   * 0x7f040063, so an ID can never be derived by adding one to its neighbour.
   */
  public static int WheelStyle=0x7f040011;

  public static int avatarHeight=0x7f040063;

  public static int avatarMarginTop=0x7f040064;

  public static int avatarWidth=0x7f040065;

  public static int blurRadius=0x7f040087;

  public static int border_color=0x7f040089;

  public static int border_end_color=0x7f04008a;

  public static int border_start_color=0x7f04008b;

  public static int border_width=0x7f04008c;

  public static int canFoldAgain=0x7f0400b0;

  public static int corner_bottom_left_radius=0x7f040171;

  public static int corner_bottom_right_radius=0x7f040172;

  public static int corner_radius=0x7f040173;

  public static int corner_top_left_radius=0x7f040174;

  public static int corner_top_right_radius=0x7f040175;

  /**
   * The cpv-prefixed run is gapless from cpvBlockAngle at 0x7f04017e to cpvTurn at 0x7f040194, 23
   * values in name order.
   */
  public static int cpvBlockAngle=0x7f04017e;

  public static int cpvCapRound=0x7f04017f;

  public static int cpvCirclePadding=0x7f040180;

  public static int cpvDuration=0x7f040181;

  public static int cpvLabelPaddingBottom=0x7f040182;

  public static int cpvLabelPaddingLeft=0x7f040183;

  public static int cpvLabelPaddingRight=0x7f040184;

  public static int cpvLabelPaddingTop=0x7f040185;

  public static int cpvLabelText=0x7f040186;

  public static int cpvLabelTextColor=0x7f040187;

  public static int cpvLabelTextSize=0x7f040188;

  public static int cpvMax=0x7f040189;

  public static int cpvNormalColor=0x7f04018a;

  public static int cpvProgress=0x7f04018b;

  public static int cpvProgressColor=0x7f04018c;

  public static int cpvShowLabel=0x7f04018d;

  public static int cpvShowTick=0x7f04018e;

  public static int cpvStartAngle=0x7f04018f;

  public static int cpvStrokeWidth=0x7f040190;

  public static int cpvSweepAngle=0x7f040191;

  public static int cpvTickOffsetAngle=0x7f040192;

  public static int cpvTickSplitAngle=0x7f040193;

  public static int cpvTurn=0x7f040194;

  public static int disableBlurred=0x7f0401b7;

  public static int downsampleFactor=0x7f0401c7;

  public static int exampleColor=0x7f0401f3;

  public static int exampleDimension=0x7f0401f4;

  public static int exampleDrawable=0x7f0401f5;

  public static int exampleString=0x7f0401f6;

  public static int flyAnimatorType=0x7f04022e;

  public static int flyDuration=0x7f04022f;

  public static int foldLine=0x7f040230;

  public static int foldText=0x7f040231;

  /**
   * frameHeight is 0x7f04023f and frameWidth is 0x7f040241, and no field here holds 0x7f040240.
   * Any table indexed by the low bits would therefore need holes.
   */
  public static int frameHeight=0x7f04023f;

  public static int frameWidth=0x7f040241;

  public static int in_circle_color=0x7f04026c;

  public static int indicatorColor=0x7f040270;

  public static int indicatorName=0x7f040274;

  public static int inner_border_color=0x7f04027c;

  public static int inner_border_width=0x7f04027d;

  public static int isCenter=0x7f040280;

  /**
   * is_circle sorts after isCenter because '_' (0x5f) is above 'C' (0x43) in ASCII, and the values
   * follow suit: 0x7f040280, then 0x7f040284.
   */
  public static int is_circle=0x7f040284;

  public static int is_cover_src=0x7f040285;

  public static int is_gradient=0x7f040286;

  public static int layout_dragEnable=0x7f0402e2;

  public static int mask_color=0x7f040325;

  public static int maxHeight=0x7f040346;

  public static int maxWidth=0x7f04034b;

  public static int max_visible=0x7f04034c;

  public static int metaButtonBarButtonStyle=0x7f040360;

  public static int metaButtonBarStyle=0x7f040361;

  public static int minHeight=0x7f040368;

  public static int minWidth=0x7f04036c;

  public static int min_adapter_stack=0x7f04036d;

  public static int move=0x7f040388;

  public static int overlayColor=0x7f0403a2;

  /**
   * rotation_degrees steps from 0x7f0403a2 to 0x7f04058f, a jump of 493 and the widest in this
   * class.
   */
  public static int rotation_degrees=0x7f04058f;

  public static int showViewCount=0x7f0405c4;

  public static int src=0x7f0405f3;

  /**
   * The stv_ entries run without gaps from 0x7f040646 to 0x7f04064c, seven values.
   */
  public static int stv_enableGradient=0x7f040646;

  public static int stv_enableStroke=0x7f040647;

  public static int stv_endColor=0x7f040648;

  public static int stv_gradientOrientation=0x7f040649;

  public static int stv_startColor=0x7f04064a;

  public static int stv_strokeColor=0x7f04064b;

  public static int stv_strokeWidth=0x7f04064c;

  public static int tailTextColor=0x7f04067b;

  public static int touch_slop_sensitivity=0x7f0406d1;

  public static int unFoldText=0x7f0406e6;

  public static int video_corner_radius=0x7f0406f2;

  /**
   * The wheel_ entries form the final unbroken run, 0x7f0406fd through 0x7f040716, 26 values.
   * wheel_yearLabel holds the largest value in the class.
   */
  public static int wheel_atmosphericEnabled=0x7f0406fd;

  public static int wheel_curtainColor=0x7f0406fe;

  public static int wheel_curtainCorner=0x7f0406ff;

  public static int wheel_curtainEnabled=0x7f040700;

  public static int wheel_curtainRadius=0x7f040701;

  public static int wheel_curvedEnabled=0x7f040702;

  public static int wheel_curvedIndicatorSpace=0x7f040703;

  public static int wheel_curvedMaxAngle=0x7f040704;

  public static int wheel_cyclicEnabled=0x7f040705;

  public static int wheel_dateMode=0x7f040706;

  public static int wheel_dayLabel=0x7f040707;

  public static int wheel_indicatorColor=0x7f040708;

  public static int wheel_indicatorEnabled=0x7f040709;

  public static int wheel_indicatorSize=0x7f04070a;

  public static int wheel_itemSpace=0x7f04070b;

  public static int wheel_itemTextAlign=0x7f04070c;

  public static int wheel_itemTextBoldSelected=0x7f04070d;

  public static int wheel_itemTextColor=0x7f04070e;

  public static int wheel_itemTextColorSelected=0x7f04070f;

  public static int wheel_itemTextSize=0x7f040710;

  public static int wheel_itemTextSizeSelected=0x7f040711;

  public static int wheel_maxWidthText=0x7f040712;

  public static int wheel_monthLabel=0x7f040713;

  public static int wheel_sameWidthEnabled=0x7f040714;

  public static int wheel_visibleItemCount=0x7f040715;

  public static int wheel_yearLabel=0x7f040716;

  /**
   * Private and never called here, so the class is never instantiated and every read goes through
   * the static fields.
   */
  private R$attr() {}
}
