/*
 * Handles the server reply to the short-password check started by QuickPayPresenter. It hides the
 * progress indicator, parses the reply into a PayOrderResponse and passes it to PaySmsHandler with
 * the fragment's activity.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.PayOrderResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;

class PasswordResponseListener extends IOnResponseListener {

    final QuickPayPresenter presenter;

    PasswordResponseListener(QuickPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void response(String response) {
        presenter.pageView.dismissProgress();
        PayOrderResponse payOrderResponse = new PayOrderResponse(response);
        new PaySmsHandler(this).handleResponse(payOrderResponse, (BaseActivity) presenter.pageView.getActivity(), null, null);
    }
}
