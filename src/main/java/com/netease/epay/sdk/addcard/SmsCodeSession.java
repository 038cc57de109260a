/*
 * Holds one send-code attempt: the page and phone are fixed at creation, while chargeId and attach
 * stay null until the caller fills them in.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.ui.dialog.PageContainer;

/**
 * 一次发短信验证码的会话：发送结果显示在验证页上，回包里的 chargeId、attach 留给提交时用
 */
class SmsCodeSession {

    final PageContainer sendCodeView;
    final String phone;
    String chargeId, attach;

    SmsCodeSession(PageContainer sendCodeView, String phone) {
        this.sendCodeView = sendCodeView;
        this.phone = phone;
    }
}
