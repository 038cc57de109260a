/*
 * Handles the is_support_quick_and_pay.htm response. On success it stores the supported flag in
 * owner.isSignPay and sends the auth code through the sign-pay or sign-only endpoint. An
 * unsuccessful response sends nothing.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.SupportResponse;

class QuickPayCheckListener extends IOnResponseListener {
    QuickPayCheckListener(AddCardSecondPresenter owner) {
        this.owner = owner;
    }

    final AddCardSecondPresenter owner;

    @Override
    public void response(String response) {
        SupportResponse quickPayResponse = new SupportResponse(response);
        if (quickPayResponse.isSuccess()) {
            owner.isSignPay = quickPayResponse.supported;
            if (quickPayResponse.supported) {
                owner.sendAuthCode("send_sign_pay_authcode.htm", owner.sendAuthCodeListener);
            } else {
                owner.sendAuthCode("send_sign_authcode.htm", owner.sendAuthCodeListener);
            }
        }
    }
}
