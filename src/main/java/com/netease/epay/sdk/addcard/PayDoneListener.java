/*
 * Ends the payment once the final request replies. It hides the loading indicator, shows the pay
 * result screen and resets the presenter's risk handler, without parsing the reply text.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.PayErrorHandler;

class PayDoneListener extends IOnResponseListener {
    final SmsBizHandlerOne presenter;

    PayDoneListener(SmsBizHandlerOne presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void response(String s) {
        presenter.activity.dismissLoading();
        PayErrorHandler.showPayResult(presenter.activity);
        presenter.riskHandler.reset();
    }
}
