/*
 * Handles the parsed reply to the bank-card authorization request, on top of the shared pay error
 * handler. Before handling, prepare stores the presenter's request in PayState.payRequest. On
 * success it posts an EACSuccEvent with the quick-pay id and asks the presenter's risk handler
 * whether a further verification step follows. On failure it toasts the server description and
 * finishes the presenter's activity with the server return code.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.event.EACSuccEvent;
import com.netease.epay.sdk.net.PayOrderResponse;
import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.PayErrorHandler;
import com.netease.epay.sdk.util.SdkUtils;
import com.netease.epay.sdk.util.ToastUtil;

import de.greenrobot.event.EventBus;

class BankCardAuthCallback extends PayErrorHandler {
    final BankCardAuthListener parent;
    final PayOrderResponse response;

    BankCardAuthCallback(BankCardAuthListener parent, PayOrderResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    protected void prepare() {
        PayState.payRequest = parent.presenter.request;
    }

    @Override
    protected void handleSuccess(final BaseActivity activity) {
        EventBus.getDefault().post(new EACSuccEvent(parent.presenter.quickPayId));
        // When verify returns true the risk handler has taken over, so the pending request is
        // cleared, the result is kept in PayData.response and a loading indicator shows; otherwise
        // the parent class handles the success.
        if (parent.presenter.riskHandler.verify(activity, parent.presenter.extra, response)) {
            PayState.payRequest = null;
            PayData.response = (PayOrderResponse) result;
            activity.showLoading("验证中");
        } else super.handleSuccess(activity);
    }

    @Override
    protected void showDefaultError(RiskChallengeResponse failure, BaseActivity activity) {
        // The reset runs only while the presenter's activity exists and is not finishing; the
        // default error display then runs in either case.
        if (parent.presenter.activity != null && !parent.presenter.activity.isFinishing())
            parent.presenter.activity.reset();
        super.showDefaultError(failure,activity);
    }

    @Override
    public void handleFailure(BaseActivity activity){
        ToastUtil.showToast(activity, result.retdesc);
        SdkUtils.finishWithError(parent.presenter.activity, result.retcode, result.retdesc);
    }
}
