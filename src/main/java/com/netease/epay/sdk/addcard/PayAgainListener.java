/*
 * Handles the reply to a pay-again request for a BasePresenter. It clears the presenter's pending
 * request, hides the loading and passes the parsed PayOrderResponse to PayAgainResultHandler,
 * which first stores the presenter's retryRequest as PayState.payRequest.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.PayOrderResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.dialog.PayMode;

/**
 * Listener for the pay request.
 * Clears the pending request and delegates response handling to PayAgainResultHandler.
 */
class PayAgainListener extends IOnResponseListener {

    final BasePresenter owner;

    PayAgainListener(BasePresenter presenter, BaseActivity activity) {
        super(activity);
        this.owner = presenter;
    }

    @Override
    public void response(String result) {
        owner.request = null;
        owner.view.dismissLoading();
        PayOrderResponse response = new PayOrderResponse(result);
        if (response.isSuccess()) {
            // isCardBound is reset only for a successful reply in PAY_AGAIN mode; other modes
            // leave it unchanged.
            if (owner.view.mode == PayMode.PAY_AGAIN) {
                PayData.isCardBound = false;
            }
        }
        new PayAgainResultHandler(this)
                .handle(response, (BaseActivity) owner.view.getActivity(), null, null);
    }
}
