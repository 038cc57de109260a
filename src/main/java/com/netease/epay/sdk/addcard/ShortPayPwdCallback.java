/*
 * Handles the reply to setting a short payment password. prepare saves a clone of the presenter's
 * request into PayState.queryRequest. Success resets the current step, toasts a confirmation and
 * shows the pay result, and failure also shows the pay result, so both outcomes end on the result
 * screen. The activity used comes from the presenter's dialog, not from the argument.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.PayErrorHandler;
import com.netease.epay.sdk.util.ResponseHandler;
import com.netease.epay.sdk.util.ToastUtil;

class ShortPayPwdCallback extends ResponseHandler {
    final ShortPayPwdListener presenter;

    ShortPayPwdCallback(ShortPayPwdListener presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void prepare(){
        // ShortPwdEncryptTask sets this request just before sending, so it is set by the time a
        // reply is handled.
        PayState.queryRequest = BaseRequest.getCloneRequest(presenter.presenter.request);
    }

    @Override
    protected void handleSuccess(BaseActivity activity){
        PayState.currentStep = PayState.currentPage;
        ToastUtil.showToast(presenter.presenter.dialog.getActivity(), "支付密码设置成功");
        PayErrorHandler.showPayResult((BaseActivity) presenter.presenter.dialog.getActivity());
    }

    @Override
    public void handleFailure(final BaseActivity activity) {
        PayErrorHandler.showPayResult((BaseActivity)presenter.presenter.dialog.getActivity());
    }
}
