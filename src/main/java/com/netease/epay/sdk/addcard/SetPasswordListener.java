/*
 * Handles the reply to set_short_pay_pwd.htm sent by PayRequestTask. For any result it hides the
 * loading indicator, clears the stored query request, sets currentStep to currentPage, shows the
 * server message and then the pay result.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.net.BaseResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.PayErrorHandler;
import com.netease.epay.sdk.util.ToastUtil;

class SetPasswordListener extends IOnResponseListener {

    final PayRequestTask owner;

    SetPasswordListener(PayRequestTask owner, BaseActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void response(String responseBody) {
        owner.view.dismissLoading();
        BaseResponse response = new BaseResponse(responseBody);
        // There is no isSuccess check, so a failure takes the same path with its retdesc as the
        // toast text.
        PayState.queryRequest = null;
        PayState.currentStep = PayState.currentPage;
        ToastUtil.show(owner.view.getActivity(), response.retdesc);
        PayErrorHandler.showPayResult((BaseActivity) owner.view.getActivity());
    }
}
