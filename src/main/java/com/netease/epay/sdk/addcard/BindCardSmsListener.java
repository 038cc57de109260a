/*
 * Handles the server reply to a bind-card SMS request and writes the results back into the
 * BindCardController that created it. On success it stores the returned quickPayId and attach on
 * the controller and tells the user where the code was sent. On failure it resets the hint and
 * shows the server's message.
 */
package com.netease.epay.sdk.addcard;

import android.text.TextUtils;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.net.BindCardResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.ToastUtil;

class BindCardSmsListener extends IOnResponseListener {

    final BindCardController owner;

    BindCardSmsListener(BindCardController owner, BaseActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void response(String responseBody) {
        BindCardResponse response = new BindCardResponse(responseBody);
        if (response.isSuccess()) {
            // An empty quickPayId leaves the controller's earlier value in place, so a reply
            // without one does not wipe an id already held.
            if (!TextUtils.isEmpty(response.quickPayId)) {
                owner.quickPayId = response.quickPayId;
            }
            // Unlike quickPayId, attach is copied even when the reply has none.
            owner.attach = response.attach;
            // The phone number is passed through PayData.maskMiddleDigits before it is shown.
            owner.hintView.setText("绑定银行卡需要短信确认" + "\n验证码已发送至手机号：" + PayData.maskMiddleDigits(owner.phone));
        } else {
            owner.hintView.setText("绑定银行卡需要短信确认");
            ToastUtil.show(owner.activity, response.retdesc);
        }
    }
}
