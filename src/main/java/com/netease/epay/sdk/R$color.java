package com.netease.epay.sdk;

/**
 * Color ids use type byte 0x0c. The low 16 bits give the entry, so common_bg is entry 75.
 */
public final class R$color {
    public static final int common_bg = 0x7f0c004b;
    public static final int divier_color = 0x7f0c0067;
    public static final int epaysdk_color_txt_pay_method_disable = 0x7f0c006f;
    public static final int epaysdk_gary_444 = 0x7f0c0070;
}
