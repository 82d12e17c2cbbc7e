/*
 * Describes the custom attributes of several views in two parts: an int array for each view that
 * lists attribute ids, and index fields that name positions in that array. A view that reads its
 * attributes finds a value by the index field, so each index must match the position of its
 * attribute in the array with the same prefix. Indices restart at zero for every group, so a
 * number only means something together with its own array.
 */
package com.zennolor.ACCsmart;

public final class R$styleable {
   /**
    * AutoSizeTextView has two attributes, so its indices are 0 and 1, matching change_line_first
    * and min_scale in the AutoSizeTextView array.
    */
   public static int AutoSizeTextView_change_line_first = 0;
    public static int AutoSizeTextView_min_scale = 1;
    public static int BubbleRelativeLayout_cornerRadiusPair = 0;
    public static int BubbleRelativeLayout_halfBaseOfLeg = 1;
    public static int BubbleRelativeLayout_paddingPair = 2;
    public static int BubbleRelativeLayout_shadowColorPair = 3;
    public static int BubbleRelativeLayout_strokeWidthPair = 4;
    /**
     * CircleSeekBar indices run from 0 to 7 over its eight attributes. For example, progress_max
     * is 2 because it is the third entry of the CircleSeekBar array.
     */
    public static int CircleSeekBar_progress_dec_text_size = 0;
    public static int CircleSeekBar_progress_int_text_size = 1;
    public static int CircleSeekBar_progress_max = 2;
    public static int CircleSeekBar_progress_text_color = 3;
    public static int CircleSeekBar_progress_text_stroke_width = 4;
    public static int CircleSeekBar_progress_thumb = 5;
    public static int CircleSeekBar_progress_track = 6;
    public static int CircleSeekBar_progress_unit_padding = 7;
    /**
     * CommonSwitchButton has thirteen entries with indices 0 to 12, in the same order as its
     * array.
     */
    public static int CommonSwitchButton_switch_disableColor = 0;
    public static int CommonSwitchButton_switch_minWidth = 1;
    public static int CommonSwitchButton_switch_padding = 2;
    public static int CommonSwitchButton_switch_showText = 3;
    public static int CommonSwitchButton_switch_splitTrack = 4;
    public static int CommonSwitchButton_switch_textAppearance = 5;
    public static int CommonSwitchButton_switch_textOff = 6;
    public static int CommonSwitchButton_switch_textOn = 7;
    public static int CommonSwitchButton_switch_thumb = 8;
    public static int CommonSwitchButton_switch_thumbTextPadding = 9;
    public static int CommonSwitchButton_switch_thumb_np = 10;
    public static int CommonSwitchButton_switch_track = 11;
    public static int CommonSwitchButton_switch_track_np = 12;
    /**
     * These indices are declared out of order but still follow the array: textSize is 0 and
     * typeface is 1 because they are its first two entries, while textAllCaps is 9 as the last
     * one.
     */
    public static int CommonSwitchTextAppearance_android_shadowColor = 5;
    public static int CommonSwitchTextAppearance_android_shadowDx = 6;
    public static int CommonSwitchTextAppearance_android_shadowDy = 7;
    public static int CommonSwitchTextAppearance_android_shadowRadius = 8;
    public static int CommonSwitchTextAppearance_android_textColor = 3;
    public static int CommonSwitchTextAppearance_android_textColorHint = 4;
    public static int CommonSwitchTextAppearance_android_textSize = 0;
    public static int CommonSwitchTextAppearance_android_textStyle = 2;
    public static int CommonSwitchTextAppearance_android_typeface = 1;
    public static int CommonSwitchTextAppearance_textAllCaps = 9;
    public static int DeleteIconEdittextStyle_isV2Style = 0;
    /**
     * max_value comes before min_value here, at index 0, just as it does in the array.
     */
    public static int NumberPickerView_max_value = 0;
    public static int NumberPickerView_min_value = 1;
    public static int NumberPickerView_rank_1_2_gap = 2;
    public static int NumberPickerView_rank_2_3_gap = 3;
    /**
     * This group has a single attribute, so its only index is 0.
     */
    public static int PtrClassicHeader_ptr_rotate_ani_time = 0;
    public static int PtrFrameLayout_ptr_content = 0;
    public static int PtrFrameLayout_ptr_duration_to_close = 1;
    public static int PtrFrameLayout_ptr_duration_to_close_header = 2;
    public static int PtrFrameLayout_ptr_header = 3;
    public static int PtrFrameLayout_ptr_keep_header_when_refresh = 4;
    public static int PtrFrameLayout_ptr_pull_to_fresh = 5;
    public static int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 6;
    public static int PtrFrameLayout_ptr_resistance = 7;
    /**
     * The arrays start here. Each array's length equals the number of index fields with its
     * prefix, for instance two for AutoSizeTextView and eight for PtrFrameLayout.
     */
    public static int[] AutoSizeTextView = new int[]{R.attr.change_line_first, R.attr.min_scale};
    public static int[] BubbleRelativeLayout = new int[]{R.attr.cornerRadiusPair, R.attr.halfBaseOfLeg, R.attr.paddingPair, R.attr.shadowColorPair, R.attr.strokeWidthPair};
    public static int[] CircleSeekBar = new int[]{R.attr.progress_dec_text_size, R.attr.progress_int_text_size, R.attr.progress_max, R.attr.progress_text_color, R.attr.progress_text_stroke_width, R.attr.progress_thumb, R.attr.progress_track, R.attr.progress_unit_padding};
    public static int[] CommonSwitchButton = new int[]{R.attr.switch_disableColor, R.attr.switch_minWidth, R.attr.switch_padding, R.attr.switch_showText, R.attr.switch_splitTrack, R.attr.switch_textAppearance, R.attr.switch_textOff, R.attr.switch_textOn, R.attr.switch_thumb, R.attr.switch_thumbTextPadding, R.attr.switch_thumb_np, R.attr.switch_track, R.attr.switch_track_np};
    /**
     * Mixes platform attribute ids from android.R.attr at positions 0 to 8 with the app's own
     * textAllCaps at position 9.
     */
    public static int[] CommonSwitchTextAppearance = new int[]{android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, R.attr.textAllCaps};
    public static int[] DeleteIconEdittextStyle = new int[]{R.attr.isV2Style};
    public static int[] NumberPickerView = new int[]{R.attr.max_value, R.attr.min_value, R.attr.rank_1_2_gap, R.attr.rank_2_3_gap};
    public static int[] PtrClassicHeader = new int[]{R.attr.ptr_rotate_ani_time};
    public static int[] PtrFrameLayout = new int[]{R.attr.ptr_content, R.attr.ptr_duration_to_close, R.attr.ptr_duration_to_close_header, R.attr.ptr_header, R.attr.ptr_keep_header_when_refresh, R.attr.ptr_pull_to_fresh, R.attr.ptr_ratio_of_header_height_to_refresh, R.attr.ptr_resistance};

    /**
     * Private, so this holder is never instantiated.
     */
    private R$styleable() {
    }
}
