/*
 * Receives the charge.htm reply and parses it as a PayOrderResponse. After hiding the loading
 * shown by ChargePresenter, it hands the reply to a new ChargeResultHandler, whose error path
 * clears PayState.payRequest and exits after a delay.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.PayOrderResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;

/**
 * Response listener for charge.htm.
 * Dismisses the loading state and delegates response handling to ChargeResultHandler.
 */
class ChargeResponseListener extends IOnResponseListener {

    final ChargePresenter presenter;

    ChargeResponseListener(ChargePresenter presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void response(String result) {
        PayOrderResponse response = new PayOrderResponse(result);
        presenter.view.dismissLoading();
        new ChargeResultHandler(this).handle(
                response, (BaseActivity)presenter.view.getActivity(), null, presenter.view);
    }

}
