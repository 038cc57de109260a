package com.netease.epay.sdk;

/**
 * Style ids use type byte 0x08. A theme argument must be one of these ids, not an attribute id
 * from R$attr, whose type byte is 0x01.
 */
public final class R$style {
    public static final int Theme_BlackSdkDialog = 0x7f080125;
    public static final int Theme_SdkDialog = 0x7f08012c;
    public static final int Theme_TransparentSdkDialog = 0x7f08012d;
    public static final int form_addcard_left_info_tv = 0x7f08018b;
    public static final int form_addcard_right_input_et = 0x7f08018c;
    public static final int form_addcard_right_input_et_parent = 0x7f08018d;
    public static final int divider_in_form = 0x7f080188;
    public static final int green_long_btn = 0x7f08018e;
    public static final int epaysdk_edittext_style = 0x7f080189;
    public static final int epaysdk_list_style = 0x7f08018a;
    public static final int AppBaseTheme = 0x7f08000c;
    public static final int GridPasswordView = 0x7f0800d2;
    public static final int GridPasswordView_Divider = 0x7f0800d3;
    public static final int GridPasswordView_EditText = 0x7f0800d4;
    public static final int GridPasswordView_TextView = 0x7f0800d5;
}
