package com.netease.epay.sdk;

/**
 * Drawable ids share the 0x7f02 prefix, with entries from 0x02ad to 0x0300. Fields are not listed
 * in value order, so reordering them changes no value.
 */
public final class R$drawable {
    public static final int epaysdk_icon_msg_succ = 0x7f0202ed;
    public static final int epaysdk_icon_msg_fail = 0x7f0202ec;
    public static final int epaysdk_icon_down = 0x7f0202e2;
    public static final int epaysdk_icon_back = 0x7f0202be;
    public static final int epaysdk_icon_clock = 0x7f0202dc;
    public static final int epaysdk_icon_tips = 0x7f0202f8;
    public static final int epaysdk_icon_checkbox_off = 0x7f0202d8;
    public static final int epaysdk_icon_fullpage_logo = 0x7f0202e6;
    public static final int epaysdk_icon_checkbox_on = 0x7f0202d9;
    public static final int epaysdk_icon_opened = 0x7f0202f1;
    public static final int epaysdk_icon_cleanup = 0x7f0202db;
    public static final int epaysdk_icon_coupon = 0x7f0202de;
    public static final int epaysdk_icon_pay_succ = 0x7f0202f2;
    public static final int epaysdk_icon_account = 0x7f0202bd;
    public static final int epaysdk_icon_bankdefault = 0x7f0202d4;
    public static final int epaysdk_icon_up = 0x7f0202f9;
    public static final int epaysdk_icon_grey_warning = 0x7f0202e8;
    public static final int epaysdk_img_expire = 0x7f0202fc;
    public static final int epaysdk_icon_redpaper = 0x7f0202f3;
    public static final int epaysdk_img_cvv = 0x7f0202fb;
    public static final int epaysdk_icon_balance = 0x7f0202bf;
    public static final int epaysdk_icon_secure = 0x7f0202f7;
    public static final int epaysdk_ic_back_blue = 0x7f0202bb;
    public static final int epaysdk_icon_blue_back = 0x7f0202d5;
    public static final int epaysdk_ic_close_blue = 0x7f0202bc;
    public static final int epaysdk_icon_coupon2 = 0x7f0202df;
    public static final int epaysdk_icon_camera_scan = 0x7f0202d6;
    public static final int epaysdk_bg_input_right = 0x7f0202b4;
    public static final int epaysdk_bg_input_left = 0x7f0202b3;
    public static final int epaysdk_bg_white_circle = 0x7f0202b9;
    public static final int epaysdk_bg_item_bank_choose = 0x7f0202b5;
    public static final int epaysdk_bg_red_round_rec = 0x7f0202b6;
    public static final int epaysdk_selecter_white_item = 0x7f0202ff;
    public static final int epaysdk_bg_checked = 0x7f0202ae;
    public static final int epaysdk_bg_unchecked = 0x7f0202b8;
    public static final int epaysdk_icon_checked = 0x7f0202da;
    public static final int epaysdk_selector_pay_method_text_color = 0x7f020300;
    public static final int epaysdk_bg_green_checkbox = 0x7f0202b2;
    public static final int epaysdk_icon_deposit_choose_more = 0x7f0202e1;
    public static final int epaysdk_selecter_checkbox = 0x7f0202fd;
    public static final int epaysdk_bg_gray_tv = 0x7f0202b1;
    public static final int epaysdk_bg_edittext_white_shape = 0x7f0202b0;
    public static final int epaysdk_btn_round_back = 0x7f0202ba;
    public static final int epaysdk_icon_close = 0x7f0202dd;
    public static final int epaysdk_icon_next = 0x7f0202ee;
    public static final int epaysdk_icon_light_off = 0x7f0202e9;
    public static final int epaysdk_icon_off = 0x7f0202ef;
    public static final int epaysdk_icon_light_on = 0x7f0202ea;
    public static final int epaysdk_icon_on = 0x7f0202f0;
    public static final int epaysdk_icon_redpaper1 = 0x7f0202f4;
    public static final int epaysdk_icon_couponlogo = 0x7f0202e0;
    public static final int epaysdk_icon_redpaper2 = 0x7f0202f5;
    public static final int epaysdk_icon_cards = 0x7f0202d7;
    public static final int epaysdk_icon_logo = 0x7f0202eb;
    public static final int epaysdk_icon_finger = 0x7f0202e5;
    public static final int epaysdk_icon_general = 0x7f0202e7;
    public static final int epaysdk_icon_white_logo = 0x7f0202fa;
    public static final int epaysdk_bg_black_dialog = 0x7f0202ad;
    public static final int epaysdk_bg_dialog = 0x7f0202af;
    public static final int epaysdk_icon_empty_redpaper = 0x7f0202e3;
    /**
     * The bank icon suffixes skip numbers (there is no 0010, 0012 or 0015), while their ids run
     * consecutively from 0x02c0 to 0x02d3. An id therefore cannot be computed from a suffix by
     * offset, and Resources.getIdentifier returns 0 for a name that has no entry.
     */
    public static final int epaysdk_icon_bank0001 = 0x7f0202c0;
    public static final int epaysdk_icon_bank0002 = 0x7f0202c1;
    public static final int epaysdk_icon_bank0003 = 0x7f0202c2;
    public static final int epaysdk_icon_bank0004 = 0x7f0202c3;
    public static final int epaysdk_icon_bank0005 = 0x7f0202c4;
    public static final int epaysdk_icon_bank0006 = 0x7f0202c5;
    public static final int epaysdk_icon_bank0007 = 0x7f0202c6;
    public static final int epaysdk_icon_bank0008 = 0x7f0202c7;
    public static final int epaysdk_icon_bank0009 = 0x7f0202c8;
    public static final int epaysdk_icon_bank0011 = 0x7f0202c9;
    public static final int epaysdk_icon_bank0013 = 0x7f0202ca;
    public static final int epaysdk_icon_bank0014 = 0x7f0202cb;
    public static final int epaysdk_icon_bank0016 = 0x7f0202cc;
    public static final int epaysdk_icon_bank0022 = 0x7f0202cd;
    public static final int epaysdk_icon_bank0024 = 0x7f0202ce;
    public static final int epaysdk_icon_bank0067 = 0x7f0202cf;
    public static final int epaysdk_icon_bank0077 = 0x7f0202d0;
    public static final int epaysdk_icon_bank0080 = 0x7f0202d1;
    public static final int epaysdk_icon_bank0119 = 0x7f0202d2;
    public static final int epaysdk_icon_bank0170 = 0x7f0202d3;
    public static final int epaysdk_icon_explanation_point = 0x7f0202e4;
    public static final int epaysdk_selecter_wallet_cancel_card_btn_bg = 0x7f0202fe;
    public static final int epaysdk_bg_redpaper_choose_iv = 0x7f0202b7;
    public static final int epaysdk_icon_redpaper_new = 0x7f0202f6;
}
