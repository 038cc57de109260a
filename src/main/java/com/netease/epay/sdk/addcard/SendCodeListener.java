/*
 * Handles the reply to a send-code request for an SmsCodeSession. On success it stores the charge
 * id and attach on the session and shows the phone number the code went to. On failure it asks the
 * user to get a code and shows the server message as a toast.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.net.ChargeResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.util.ToastUtil;

class SendCodeListener extends IOnResponseListener {

    final SmsCodeSession owner;

    SendCodeListener(SmsCodeSession owner) {
        this.owner = owner;
    }

    @Override
    public void response(String responseBody) {
        ChargeResponse chargeResponse = new ChargeResponse(responseBody);
        if (chargeResponse.isSuccess()) {
            // Each successful reply overwrites both fields, so a resend replaces the earlier
            // chargeId and attach.
            owner.chargeId = chargeResponse.chargeId;
            owner.attach = chargeResponse.attach;
            // owner.phone is shown as stored, without the maskMiddleDigits step used in
            // BindCardSmsListener.
            owner.sendCodeView.showMessage("已发送至:" + owner.phone);
        } else {
            owner.sendCodeView.showMessage("请先获取验证码");
            ToastUtil.show(owner.sendCodeView.getActivity(), chargeResponse.retdesc);
        }
    }
}
