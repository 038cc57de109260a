package com.netease.epay.sdk;

/**
 * Layout ids use type byte 0x03. Passing setContentView or LayoutInflater.inflate an id that is
 * not in the packaged resource table throws Resources.NotFoundException.
 */
public final class R$layout {
    public static final int epaysdk_actv_account_detail = 0x7f030105;
    public static final int epaysdk_actv_addcard_num = 0x7f030106;
    public static final int epaysdk_actv_addcard_second = 0x7f030107;
    public static final int epaysdk_actv_addcard_sms = 0x7f030108;
    public static final int epaysdk_actv_deposit_withdraw = 0x7f03010a;
    public static final int epaysdk_actv_forget_pwd_home = 0x7f03010b;
    public static final int epaysdk_actv_forget_pwd_validate = 0x7f03010c;
    public static final int epaysdk_actv_paying = 0x7f03010d;
    public static final int epaysdk_actv_progress = 0x7f03010e;
    public static final int epaysdk_actv_redpapers = 0x7f03010f;
    public static final int epaysdk_actv_reset_pwd = 0x7f030110;
    public static final int epaysdk_actv_serve_pact = 0x7f030111;
    public static final int epaysdk_actv_verify_pwd = 0x7f030112;
    public static final int epaysdk_actv_wallet_bankcard_detail = 0x7f030113;
    public static final int epaysdk_actv_wallet_bankcard_list = 0x7f030114;
    public static final int epaysdk_actv_wallet_pay_manager = 0x7f030115;
    public static final int epaysdk_actv_web = 0x7f030116;
    public static final int epaysdk_actv_withdraw_succ = 0x7f030117;
    public static final int epaysdk_frag_choose_card_bank = 0x7f030118;
    public static final int epaysdk_frag_discount_detail = 0x7f030119;
    public static final int epaysdk_frag_fill_cardnum = 0x7f03011a;
    public static final int epaysdk_frag_img_msg = 0x7f03011b;
    public static final int epaysdk_frag_no_sms = 0x7f03011c;
    public static final int epaysdk_frag_onlymsg = 0x7f03011d;
    public static final int epaysdk_frag_pay_finger = 0x7f03011e;
    public static final int epaysdk_frag_pay_result = 0x7f03011f;
    public static final int epaysdk_frag_pay_selector = 0x7f030120;
    public static final int epaysdk_frag_paypwd = 0x7f030121;
    public static final int epaysdk_frag_payshorty = 0x7f030122;
    public static final int epaysdk_frag_paysms = 0x7f030123;
    public static final int epaysdk_frag_risk_general = 0x7f030125;
    public static final int epaysdk_frag_risk_token = 0x7f030126;
    public static final int epaysdk_frag_risk_verify = 0x7f030127;
    public static final int epaysdk_frag_set_shorty = 0x7f030128;
    public static final int epaysdk_frag_title_bar = 0x7f030129;
    public static final int epaysdk_frag_title_msg = 0x7f03012a;
    public static final int epaysdk_frag_toastresult = 0x7f03012b;
    public static final int epaysdk_frag_twobtnmsg = 0x7f03012c;
    public static final int epaysdk_frag_wallet_check_shorty = 0x7f03012d;
    public static final int epaysdk_frag_wlaat_check_longpwd = 0x7f03012e;
    public static final int epaysdk_item_choose_bank = 0x7f030130;
    public static final int epaysdk_item_paymensts = 0x7f030132;
    public static final int epaysdk_item_bank_card = 0x7f03012f;
    public static final int epaysdk_item_coupon = 0x7f030131;
    public static final int epaysdk_item_redpaper = 0x7f030133;
    public static final int epaysdk_item_wallet_bankcard = 0x7f030134;
    public static final int epaysdk_view_bankcard_list_foot = 0x7f030135;
    public static final int epaysdk_view_bankitem_left_textview = 0x7f030136;
    public static final int epaysdk_view_deposit_choose_card = 0x7f030137;
    public static final int epaysdk_view_discount_parent = 0x7f030138;
    public static final int epaysdk_view_divider = 0x7f030139;
    public static final int epaysdk_view_fingerprint = 0x7f03013b;
    public static final int epaysdk_view_gpv_divider = 0x7f03013c;
    public static final int epaysdk_view_gpv_gpv = 0x7f03013d;
    public static final int epaysdk_view_gpv_textview = 0x7f03013e;
    public static final int epaysdk_view_logo = 0x7f03013f;
    public static final int epaysdk_view_pay_titlebar = 0x7f030141;
    public static final int epaysdk_view_payments_footer = 0x7f030142;
    public static final int epaysdk_view_sendsms = 0x7f030143;
    public static final int epaysdk_view_titlebar = 0x7f030144;
    public static final int epaysdk_view_wallet_bankinfoitem = 0x7f030145;
    /**
     * These four entries (0x0109, 0x0124, 0x013a, 0x0140) fill gaps in the sequence above. Their
     * position in the listing has no effect on their values.
     */
    public static final int epaysdk_actv_bankscan = 0x7f030109;
    public static final int epaysdk_frag_receive_redpaper = 0x7f030124;
    public static final int epaysdk_view_finger = 0x7f03013a;
    public static final int epaysdk_view_pay_detail = 0x7f030140;
}
