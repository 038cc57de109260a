package com.netease.epay.sdk;

/**
 * Field order does not follow value order. pay_selector_width (0x004e) is listed before entries
 * 0x004a to 0x004d.
 */
public final class R$dimen {
    public static final int pay_selector_width = 0x7f07004e;
    public static final int epaysdk_btn_height = 0x7f07004c;
    public static final int epaysdk_psw_height = 0x7f07004d;
    public static final int epaysdk_bank_tip_textsize = 0x7f07004b;
    public static final int epaysdk_bank_input_item_hight = 0x7f07004a;
}
