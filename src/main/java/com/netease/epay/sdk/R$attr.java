package com.netease.epay.sdk;

/**
 * Attribute ids are written in decimal, while the other resource classes use hex. 2130772018 is
 * 0x7f010032, the first entry of R$styleable.AdjustTextSizeTextView, so any change here must also
 * be made in that array.
 */
public final class R$attr {
    public static final int epaysdk_maxTextSize = 2130772018;
    public static final int epaysdk_minTextSize = 2130772019;
    public static final int epaysdk_type = 2130772186;
    public static final int max_height = 2130772241;
    public static final int epaysdk_stepMargin = 2130772322;
    public static final int epaysdk_stepIndex = 2130772323;
    public static final int epaysdk_stepCount = 2130772324;
    public static final int epaysdk_textColor = 2130772399;
    public static final int epaysdk_textSize = 2130772400;
    public static final int epaysdk_lineColor = 2130772401;
    public static final int epaysdk_gridColor = 2130772402;
    public static final int epaysdk_lineWidth = 2130772403;
    public static final int epaysdk_passwordLength = 2130772404;
    public static final int epaysdk_passwordTransformation = 2130772405;
    public static final int epaysdk_passwordType = 2130772406;
    public static final int epaysdk_barColor = 2130772407;
    public static final int epaysdk_highlightColor = 2130772408;
    public static final int epaysdk_fadeDelay = 2130772409;
    public static final int epaysdk_fadeDuration = 2130772410;
}
