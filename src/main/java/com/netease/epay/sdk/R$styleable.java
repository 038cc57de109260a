package com.netease.epay.sdk;

public final class R$styleable {
    /**
     * Each int[] lists attribute ids in ascending order. Each Name_attr constant is a position in
     * that array and indexes the TypedArray returned by obtainStyledAttributes, so reordering an
     * array means every matching index must move with it.
     */
    public static final int[] AdjustTextSizeTextView = new int[]{
            0x7f010032, 0x7f010033
    };
    /**
     * 0x7f010032 and 0x7f010033 equal R$attr.epaysdk_maxTextSize (2130772018) and
     * epaysdk_minTextSize (2130772019).
     */
    public static final int AdjustTextSizeTextView_epaysdk_maxTextSize = 0;
    public static final int AdjustTextSizeTextView_epaysdk_minTextSize = 1;
    public static final int[] ContentWithSpaceEditText = new int[]{
            0x7f0100da
    };
    public static final int ContentWithSpaceEditText_epaysdk_type = 0;
    public static final int[] MaxHeightRelativeLayout = new int[]{
            0x7f010111
    };
    public static final int MaxHeightRelativeLayout_max_height = 0;
    public static final int[] StepIndexShowView = new int[]{
            0x7f010162, 0x7f010163, 0x7f010164
    };
    public static final int StepIndexShowView_epaysdk_stepMargin = 0;
    public static final int StepIndexShowView_epaysdk_stepIndex = 1;
    public static final int StepIndexShowView_epaysdk_stepCount = 2;
    /**
     * The eight ids cover indices 0 to 7. For example, index 7 is 0x7f0101b6, which is
     * R$attr.epaysdk_passwordType (2130772406).
     */
    public static final int[] gridPasswordView = new int[]{
            0x7f0101af, 0x7f0101b0, 0x7f0101b1, 0x7f0101b2, 0x7f0101b3, 0x7f0101b4, 0x7f0101b5, 0x7f0101b6
    };
    public static final int gridPasswordView_epaysdk_textColor = 0;
    public static final int gridPasswordView_epaysdk_textSize = 1;
    public static final int gridPasswordView_epaysdk_lineColor = 2;
    public static final int gridPasswordView_epaysdk_gridColor = 3;
    public static final int gridPasswordView_epaysdk_lineWidth = 4;
    public static final int gridPasswordView_epaysdk_passwordLength = 5;
    public static final int gridPasswordView_epaysdk_passwordTransformation = 6;
    public static final int gridPasswordView_epaysdk_passwordType = 7;
    public static final int[] viewPagerIndicator = new int[]{
            0x7f0101b7, 0x7f0101b8, 0x7f0101b9, 0x7f0101ba
    };
    public static final int viewPagerIndicator_epaysdk_barColor = 0;
    public static final int viewPagerIndicator_epaysdk_highlightColor = 1;
    public static final int viewPagerIndicator_epaysdk_fadeDelay = 2;
    public static final int viewPagerIndicator_epaysdk_fadeDuration = 3;
}
