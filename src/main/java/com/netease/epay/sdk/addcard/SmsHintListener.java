/*
 * Shows the result of an SMS send request on a SmsHintHolder's fragment: the phone number the code
 * went to when the ChargeResponse succeeds, otherwise a prompt to get a code plus the server
 * message as a toast. Unlike SendCodeListener, it keeps no chargeId or attach from the reply.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.net.ChargeResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.util.ToastUtil;

class SmsHintListener extends IOnResponseListener {

    final SmsHintHolder holder;

    SmsHintListener(SmsHintHolder holder) {
        this.holder = holder;
    }

    @Override
    public void response(String responseBody) {
        ChargeResponse chargeResponse = new ChargeResponse(responseBody);
        if (chargeResponse.isSuccess()) {
            holder.fragment.showMessage("已发送至:" + holder.phone);
        } else {
            holder.fragment.showMessage("请先获取验证码");
            ToastUtil.show(holder.fragment.getActivity(), chargeResponse.retdesc);
        }
    }
}
