/*
 * Processes the reply to a bind-card request for SmsBizHandlerOne. On success it records the
 * quick-pay id, charge id and attach value on the presenter for later steps and may update the SMS
 * prompt. On failure it resets the prompt and toasts the server description.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.net.BindCardResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.ToastUtil;

class BankCardBindListener extends IOnResponseListener {
    final SmsBizHandlerOne presenter;

    BankCardBindListener(SmsBizHandlerOne presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void response(String s) {
        BindCardResponse response = new BindCardResponse(s);
        if (response.isSuccess()) {
            // The masked number is shown only when the phone is non-null and longer than 10
            // characters; an 11-digit number passes, while a shorter or missing one leaves the
            // prompt unchanged.
            if (presenter.phone != null && presenter.phone.length() > 10) {
                presenter.messageView.setText("绑定银行卡需要短信确认\n验证码已发送至手机号：" + PayData.maskMiddleDigits(presenter.phone));
            }
            presenter.quickPayId = response.quickPayId;
            presenter.chargeId = response.chargeId;
            presenter.attach = response.attach;
        } else {
            presenter.messageView.setText("绑定银行卡需要短信确认");
            ToastUtil.showToast(presenter.activity, response.retdesc);
        }
    }
}
