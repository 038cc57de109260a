/*
 * Pairs a page with a phone number; both fields are final and set only by the constructor.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.ui.dialog.PageContainer;

/**
 * 短信发送后在验证页上提示发到了哪个手机号
 */
class SmsHintHolder {

    final PageContainer fragment;
    final String phone;

    SmsHintHolder(PageContainer fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }
}
