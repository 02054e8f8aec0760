/*
 * Constant tables that pair each custom view with an ordered array of attribute entries and name
 * each position in that array. For a view X, the array X lists R.attr fields, and every X_name
 * constant is the zero-based index of the entry with the same suffix. When an array is passed to
 * obtainStyledAttributes, the returned TypedArray keeps the same order, which is how the index
 * constants read values back.
 */
package com.example.config;

public final class R$styleable {
    /**
     * Indices into AVLoadingIndicatorView, e.g. AVLoadingIndicatorView_maxWidth is 3 because
     * R.attr.maxWidth is the fourth entry of that array.
     */
    public static int AVLoadingIndicatorView_indicatorColor = 0;
    public static int AVLoadingIndicatorView_indicatorName = 1;
    public static int AVLoadingIndicatorView_maxHeight = 2;
    public static int AVLoadingIndicatorView_maxWidth = 3;
    public static int AVLoadingIndicatorView_minHeight = 4;
    public static int AVLoadingIndicatorView_minWidth = 5;
    /**
     * AvatarFrameView indices 0 to 5 cover its six entries one to one; avatarHeight at 0 is the
     * first entry and isCenter at 5 the last.
     */
    public static int AvatarFrameView_avatarHeight = 0;
    public static int AvatarFrameView_avatarMarginTop = 1;
    public static int AvatarFrameView_avatarWidth = 2;
    public static int AvatarFrameView_frameHeight = 3;
    public static int AvatarFrameView_frameWidth = 4;
    public static int AvatarFrameView_isCenter = 5;
    /**
     * BaseWheelLayout has 22 indices, 0 to 21, in the same order as its array; the names carry the
     * wheel_ prefix of the R.attr entries they point at.
     */
    public static int BaseWheelLayout_wheel_atmosphericEnabled = 0;
    public static int BaseWheelLayout_wheel_curtainColor = 1;
    public static int BaseWheelLayout_wheel_curtainCorner = 2;
    public static int BaseWheelLayout_wheel_curtainEnabled = 3;
    public static int BaseWheelLayout_wheel_curtainRadius = 4;
    public static int BaseWheelLayout_wheel_curvedEnabled = 5;
    public static int BaseWheelLayout_wheel_curvedIndicatorSpace = 6;
    public static int BaseWheelLayout_wheel_curvedMaxAngle = 7;
    public static int BaseWheelLayout_wheel_cyclicEnabled = 8;
    public static int BaseWheelLayout_wheel_indicatorColor = 9;
    public static int BaseWheelLayout_wheel_indicatorEnabled = 10;
    public static int BaseWheelLayout_wheel_indicatorSize = 11;
    public static int BaseWheelLayout_wheel_itemSpace = 12;
    public static int BaseWheelLayout_wheel_itemTextAlign = 13;
    public static int BaseWheelLayout_wheel_itemTextBoldSelected = 14;
    public static int BaseWheelLayout_wheel_itemTextColor = 15;
    public static int BaseWheelLayout_wheel_itemTextColorSelected = 16;
    public static int BaseWheelLayout_wheel_itemTextSize = 17;
    public static int BaseWheelLayout_wheel_itemTextSizeSelected = 18;
    public static int BaseWheelLayout_wheel_maxWidthText = 19;
    public static int BaseWheelLayout_wheel_sameWidthEnabled = 20;
    public static int BaseWheelLayout_wheel_visibleItemCount = 21;
    /**
     * BlurredView indices: disableBlurred, move and src sit at 0, 1 and 2, matching the three
     * entries of its array.
     */
    public static int BlurredView_disableBlurred = 0;
    public static int BlurredView_move = 1;
    public static int BlurredView_src = 2;
    /**
     * ButtonBarContainerTheme has two positions; metaButtonBarButtonStyle comes first, in the same
     * sorted order its array uses.
     */
    public static int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
    public static int ButtonBarContainerTheme_metaButtonBarStyle = 1;
    /**
     * BuyEasyPopup indices 0 to 3 for its color, dimension, drawable and string entries.
     */
    public static int BuyEasyPopup_exampleColor = 0;
    public static int BuyEasyPopup_exampleDimension = 1;
    public static int BuyEasyPopup_exampleDrawable = 2;
    public static int BuyEasyPopup_exampleString = 3;
    /**
     * CircleProgressView is the largest table here, 23 positions from 0 to 22; cpvTurn at 22 is
     * the last entry of its array.
     */
    public static int CircleProgressView_cpvBlockAngle = 0;
    public static int CircleProgressView_cpvCapRound = 1;
    public static int CircleProgressView_cpvCirclePadding = 2;
    public static int CircleProgressView_cpvDuration = 3;
    public static int CircleProgressView_cpvLabelPaddingBottom = 4;
    public static int CircleProgressView_cpvLabelPaddingLeft = 5;
    public static int CircleProgressView_cpvLabelPaddingRight = 6;
    public static int CircleProgressView_cpvLabelPaddingTop = 7;
    public static int CircleProgressView_cpvLabelText = 8;
    public static int CircleProgressView_cpvLabelTextColor = 9;
    public static int CircleProgressView_cpvLabelTextSize = 10;
    public static int CircleProgressView_cpvMax = 11;
    public static int CircleProgressView_cpvNormalColor = 12;
    public static int CircleProgressView_cpvProgress = 13;
    public static int CircleProgressView_cpvProgressColor = 14;
    public static int CircleProgressView_cpvShowLabel = 15;
    public static int CircleProgressView_cpvShowTick = 16;
    public static int CircleProgressView_cpvStartAngle = 17;
    public static int CircleProgressView_cpvStrokeWidth = 18;
    public static int CircleProgressView_cpvSweepAngle = 19;
    public static int CircleProgressView_cpvTickOffsetAngle = 20;
    public static int CircleProgressView_cpvTickSplitAngle = 21;
    public static int CircleProgressView_cpvTurn = 22;
    /**
     * A one-entry table: CircleTextProgressbar_in_circle_color is 0, the only position in its
     * array.
     */
    public static int CircleTextProgressbar_in_circle_color = 0;
    /**
     * Both ClearScreenLayout_Layout_layout_dragEnable and ClearScreenLayout_touch_slop_sensitivity
     * are 0, but they index different arrays, ClearScreenLayout_Layout and ClearScreenLayout, so
     * the same number reads different attributes.
     */
    public static int ClearScreenLayout_Layout_layout_dragEnable = 0;
    public static int ClearScreenLayout_touch_slop_sensitivity = 0;
    /**
     * DateWheelLayout indices 0 to 3: dateMode, dayLabel, monthLabel and yearLabel.
     */
    public static int DateWheelLayout_wheel_dateMode = 0;
    public static int DateWheelLayout_wheel_dayLabel = 1;
    public static int DateWheelLayout_wheel_monthLabel = 2;
    public static int DateWheelLayout_wheel_yearLabel = 3;
    /**
     * FolderTextView indices 0 to 4; unFoldText sorts after tailTextColor, so it takes the last
     * position.
     */
    public static int FolderTextView_canFoldAgain = 0;
    public static int FolderTextView_foldLine = 1;
    public static int FolderTextView_foldText = 2;
    public static int FolderTextView_tailTextColor = 3;
    public static int FolderTextView_unFoldText = 4;
    /**
     * GradientAndStrokeTextView indices 0 to 6 keep the stv_ prefix of their entries;
     * stv_strokeWidth at 6 closes the array.
     */
    public static int GradientAndStrokeTextView_stv_enableGradient = 0;
    public static int GradientAndStrokeTextView_stv_enableStroke = 1;
    public static int GradientAndStrokeTextView_stv_endColor = 2;
    public static int GradientAndStrokeTextView_stv_gradientOrientation = 3;
    public static int GradientAndStrokeTextView_stv_startColor = 4;
    public static int GradientAndStrokeTextView_stv_strokeColor = 5;
    public static int GradientAndStrokeTextView_stv_strokeWidth = 6;
    /**
     * LvListView_showViewCount is 0, the only entry of LvListView.
     */
    public static int LvListView_showViewCount = 0;
    /**
     * MagicFlyLinearLayout has two positions, flyAnimatorType at 0 and flyDuration at 1.
     */
    public static int MagicFlyLinearLayout_flyAnimatorType = 0;
    public static int MagicFlyLinearLayout_flyDuration = 1;
    /**
     * PxBlurringView indices 0 to 2: blurRadius, downsampleFactor and overlayColor.
     */
    public static int PxBlurringView_blurRadius = 0;
    public static int PxBlurringView_downsampleFactor = 1;
    public static int PxBlurringView_overlayColor = 2;
    /**
     * RoundImageView has 15 positions, 0 to 14, covering borders, corner radii, flags and mask
     * color; corner_radius lands at 6, between the two bottom and the two top corner entries.
     */
    public static int RoundImageView_border_color = 0;
    public static int RoundImageView_border_end_color = 1;
    public static int RoundImageView_border_start_color = 2;
    public static int RoundImageView_border_width = 3;
    public static int RoundImageView_corner_bottom_left_radius = 4;
    public static int RoundImageView_corner_bottom_right_radius = 5;
    public static int RoundImageView_corner_radius = 6;
    public static int RoundImageView_corner_top_left_radius = 7;
    public static int RoundImageView_corner_top_right_radius = 8;
    public static int RoundImageView_inner_border_color = 9;
    public static int RoundImageView_inner_border_width = 10;
    public static int RoundImageView_is_circle = 11;
    public static int RoundImageView_is_cover_src = 12;
    public static int RoundImageView_is_gradient = 13;
    public static int RoundImageView_mask_color = 14;
    /**
     * RoundVideoView_video_corner_radius is 0, the sole entry of RoundVideoView.
     */
    public static int RoundVideoView_video_corner_radius = 0;
    /**
     * SwipeFlingAdapterView_SwipeFlingStyle takes 0, ahead of max_visible, min_adapter_stack and
     * rotation_degrees; in this ordering uppercase names come before lowercase ones.
     */
    public static int SwipeFlingAdapterView_SwipeFlingStyle = 0;
    public static int SwipeFlingAdapterView_max_visible = 1;
    public static int SwipeFlingAdapterView_min_adapter_stack = 2;
    public static int SwipeFlingAdapterView_rotation_degrees = 3;
    /**
     * WheelView repeats BaseWheelLayout: the same 22 names at the same indices 0 to 21, each
     * paired with its own array.
     */
    public static int WheelView_wheel_atmosphericEnabled = 0;
    public static int WheelView_wheel_curtainColor = 1;
    public static int WheelView_wheel_curtainCorner = 2;
    public static int WheelView_wheel_curtainEnabled = 3;
    public static int WheelView_wheel_curtainRadius = 4;
    public static int WheelView_wheel_curvedEnabled = 5;
    public static int WheelView_wheel_curvedIndicatorSpace = 6;
    public static int WheelView_wheel_curvedMaxAngle = 7;
    public static int WheelView_wheel_cyclicEnabled = 8;
    public static int WheelView_wheel_indicatorColor = 9;
    public static int WheelView_wheel_indicatorEnabled = 10;
    public static int WheelView_wheel_indicatorSize = 11;
    public static int WheelView_wheel_itemSpace = 12;
    public static int WheelView_wheel_itemTextAlign = 13;
    public static int WheelView_wheel_itemTextBoldSelected = 14;
    public static int WheelView_wheel_itemTextColor = 15;
    public static int WheelView_wheel_itemTextColorSelected = 16;
    public static int WheelView_wheel_itemTextSize = 17;
    public static int WheelView_wheel_itemTextSizeSelected = 18;
    public static int WheelView_wheel_maxWidthText = 19;
    public static int WheelView_wheel_sameWidthEnabled = 20;
    public static int WheelView_wheel_visibleItemCount = 21;
    /**
     * Each array lists R.attr fields in the order its index constants count, e.g.
     * AVLoadingIndicatorView[3] is R.attr.maxWidth.
     */
    public static int[] AVLoadingIndicatorView = {R.attr.indicatorColor, R.attr.indicatorName, R.attr.maxHeight, R.attr.maxWidth, R.attr.minHeight, R.attr.minWidth};
    public static int[] AvatarFrameView = {R.attr.avatarHeight, R.attr.avatarMarginTop, R.attr.avatarWidth, R.attr.frameHeight, R.attr.frameWidth, R.attr.isCenter};
    /**
     * BaseWheelLayout here and WheelView at the end hold identical entries in identical order.
     */
    public static int[] BaseWheelLayout = {R.attr.wheel_atmosphericEnabled, R.attr.wheel_curtainColor, R.attr.wheel_curtainCorner, R.attr.wheel_curtainEnabled, R.attr.wheel_curtainRadius, R.attr.wheel_curvedEnabled, R.attr.wheel_curvedIndicatorSpace, R.attr.wheel_curvedMaxAngle, R.attr.wheel_cyclicEnabled, R.attr.wheel_indicatorColor, R.attr.wheel_indicatorEnabled, R.attr.wheel_indicatorSize, R.attr.wheel_itemSpace, R.attr.wheel_itemTextAlign, R.attr.wheel_itemTextBoldSelected, R.attr.wheel_itemTextColor, R.attr.wheel_itemTextColorSelected, R.attr.wheel_itemTextSize, R.attr.wheel_itemTextSizeSelected, R.attr.wheel_maxWidthText, R.attr.wheel_sameWidthEnabled, R.attr.wheel_visibleItemCount};
    public static int[] BlurredView = {R.attr.disableBlurred, R.attr.move, R.attr.src};
    public static int[] ButtonBarContainerTheme = {R.attr.metaButtonBarButtonStyle, R.attr.metaButtonBarStyle};
    public static int[] BuyEasyPopup = {R.attr.exampleColor, R.attr.exampleDimension, R.attr.exampleDrawable, R.attr.exampleString};
    /**
     * Entry 13 is R.attr.cpvProgress, read through CircleProgressView_cpvProgress.
     */
    public static int[] CircleProgressView = {R.attr.cpvBlockAngle, R.attr.cpvCapRound, R.attr.cpvCirclePadding, R.attr.cpvDuration, R.attr.cpvLabelPaddingBottom, R.attr.cpvLabelPaddingLeft, R.attr.cpvLabelPaddingRight, R.attr.cpvLabelPaddingTop, R.attr.cpvLabelText, R.attr.cpvLabelTextColor, R.attr.cpvLabelTextSize, R.attr.cpvMax, R.attr.cpvNormalColor, R.attr.cpvProgress, R.attr.cpvProgressColor, R.attr.cpvShowLabel, R.attr.cpvShowTick, R.attr.cpvStartAngle, R.attr.cpvStrokeWidth, R.attr.cpvSweepAngle, R.attr.cpvTickOffsetAngle, R.attr.cpvTickSplitAngle, R.attr.cpvTurn};
    public static int[] CircleTextProgressbar = {R.attr.in_circle_color};
    public static int[] ClearScreenLayout = {R.attr.touch_slop_sensitivity};
    public static int[] ClearScreenLayout_Layout = {R.attr.layout_dragEnable};
    public static int[] DateWheelLayout = {R.attr.wheel_dateMode, R.attr.wheel_dayLabel, R.attr.wheel_monthLabel, R.attr.wheel_yearLabel};
    public static int[] FolderTextView = {R.attr.canFoldAgain, R.attr.foldLine, R.attr.foldText, R.attr.tailTextColor, R.attr.unFoldText};
    public static int[] GradientAndStrokeTextView = {R.attr.stv_enableGradient, R.attr.stv_enableStroke, R.attr.stv_endColor, R.attr.stv_gradientOrientation, R.attr.stv_startColor, R.attr.stv_strokeColor, R.attr.stv_strokeWidth};
    public static int[] LvListView = {R.attr.showViewCount};
    public static int[] MagicFlyLinearLayout = {R.attr.flyAnimatorType, R.attr.flyDuration};
    public static int[] PxBlurringView = {R.attr.blurRadius, R.attr.downsampleFactor, R.attr.overlayColor};
    /**
     * RoundImageView[11] is R.attr.is_circle, matching RoundImageView_is_circle = 11.
     */
    public static int[] RoundImageView = {R.attr.border_color, R.attr.border_end_color, R.attr.border_start_color, R.attr.border_width, R.attr.corner_bottom_left_radius, R.attr.corner_bottom_right_radius, R.attr.corner_radius, R.attr.corner_top_left_radius, R.attr.corner_top_right_radius, R.attr.inner_border_color, R.attr.inner_border_width, R.attr.is_circle, R.attr.is_cover_src, R.attr.is_gradient, R.attr.mask_color};
    public static int[] RoundVideoView = {R.attr.video_corner_radius};
    /**
     * Four entries; index 3 is R.attr.rotation_degrees, the position
     * SwipeFlingAdapterView_rotation_degrees names.
     */
    public static int[] SwipeFlingAdapterView = {R.attr.SwipeFlingStyle, R.attr.max_visible, R.attr.min_adapter_stack, R.attr.rotation_degrees};
    /**
     * WheelView ends the class with the same 22 entries as BaseWheelLayout, so
     * WheelView_wheel_visibleItemCount at 21 reads its last entry.
     */
    public static int[] WheelView = {R.attr.wheel_atmosphericEnabled, R.attr.wheel_curtainColor, R.attr.wheel_curtainCorner, R.attr.wheel_curtainEnabled, R.attr.wheel_curtainRadius, R.attr.wheel_curvedEnabled, R.attr.wheel_curvedIndicatorSpace, R.attr.wheel_curvedMaxAngle, R.attr.wheel_cyclicEnabled, R.attr.wheel_indicatorColor, R.attr.wheel_indicatorEnabled, R.attr.wheel_indicatorSize, R.attr.wheel_itemSpace, R.attr.wheel_itemTextAlign, R.attr.wheel_itemTextBoldSelected, R.attr.wheel_itemTextColor, R.attr.wheel_itemTextColorSelected, R.attr.wheel_itemTextSize, R.attr.wheel_itemTextSizeSelected, R.attr.wheel_maxWidthText, R.attr.wheel_sameWidthEnabled, R.attr.wheel_visibleItemCount};

    /**
     * The private constructor keeps other classes from creating instances; only the static tables
     * are meant for use.
     */
    private R$styleable() {
    }
}
