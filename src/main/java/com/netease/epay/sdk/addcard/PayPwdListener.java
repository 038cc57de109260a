/*
 * Hides the loading shown while validate_pwd.htm runs and passes the parsed reply to
 * PayPwdResultHandler, which can switch to the SMS page.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.PayOrderResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;

/**
 * Handles the validate_pwd.htm response.
 * Fallback to SMS verification is handled in PayPwdResultHandler.
 */
class PayPwdListener extends IOnResponseListener {

    final PayPwdPresenter owner;

    PayPwdListener(PayPwdPresenter presenter) {
        // No activity is given here; PayPwdPresenter sets it with setActivity before each request.
        this.owner = presenter;
    }

    @Override
    public void response(String data) {
        owner.view.dismissLoading();
        PayOrderResponse response = new PayOrderResponse(data);
        new PayPwdResultHandler(this).handle(response, (BaseActivity) owner.view.getActivity(), null, null);
    }
}
