/*
 * Receives the raw bank-card authorization reply, hides the presenter's loading indicator, parses
 * the reply as a PayOrderResponse and hands it to a new BankCardAuthCallback.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.PayOrderResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;

class BankCardAuthListener extends IOnResponseListener {
    final SmsBizHandlerOne presenter;

    BankCardAuthListener(SmsBizHandlerOne presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void response(String s) {
        presenter.activity.dismissLoading();
        PayOrderResponse response = new PayOrderResponse(s);
        // The callback reaches the presenter through this listener's presenter field, so it always
        // acts on the same SmsBizHandlerOne.
        new BankCardAuthCallback(this,response).handleResponse(response, presenter.activity, null, null);
    }
}
