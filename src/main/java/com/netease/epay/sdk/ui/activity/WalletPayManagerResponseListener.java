/*
 * Handles the reply to a change made on WalletPayManagerActivity: success unchecks genStatusBox,
 * while failure toasts the server text and leaves the box as it was.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.net.BaseResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.util.ToastUtil;

class WalletPayManagerResponseListener extends IOnResponseListener {

    final WalletPayManagerActivity activity;

    WalletPayManagerResponseListener(WalletPayManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(String resultStr) {
        activity.dismissLoading();
        // Only the generic BaseResponse fields are read; no payload is parsed.
        BaseResponse response = new BaseResponse(resultStr);
        if (response.isSuccess()) {
            activity.genStatusBox.setChecked(false);
        } else {
            ToastUtil.showToast(activity, response.retdesc);
        }
    }
}
