/*
 * Handles the reply to send_withdraw_auth_code.htm. A successful ChargeResponse shows a sent
 * message built from PayData.expireDate. A failure shows a prompt to fetch a code first and toasts
 * the server description.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.net.ChargeResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.util.ToastUtil;

class WithdrawAuthCodeListener extends IOnResponseListener {
    final WithdrawAuthPresenter presenter;

    WithdrawAuthCodeListener(WithdrawAuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void response(String s) {
        ChargeResponse response = new ChargeResponse(s);
        if (response.isSuccess()) {
            presenter.view.showMessage("已发送至:" + PayData.expireDate);
        } else {
            presenter.view.showMessage("请先获取验证码");
            ToastUtil.showToast(presenter.view.getActivity(), response.retdesc);
        }
    }
}
