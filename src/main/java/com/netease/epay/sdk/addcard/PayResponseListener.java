/*
 * Receives the pay.htm or sign_pay.htm reply for a PayRequestTask. It hides the loading indicator,
 * parses a PayOrderResponse and passes it to a new PayRetryTask, whose PayErrorHandler base
 * handles the result.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.PayOrderResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;

class PayResponseListener extends IOnResponseListener {

    final PayRequestTask owner;

    PayResponseListener(PayRequestTask owner, BaseActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void response(String responseBody) {
        owner.view.dismissLoading();
        PayOrderResponse response = new PayOrderResponse(responseBody);
        // A fresh PayRetryTask for each reply; it keeps this listener so its callback can reach
        // the PayRequestTask.
        PayRetryTask payRetryTask = new PayRetryTask(this);
        payRetryTask.handleResponse(response, (BaseActivity) owner.view.getActivity(), null, owner.view);
    }
}
