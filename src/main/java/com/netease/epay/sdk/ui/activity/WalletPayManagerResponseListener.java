package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.net.BaseResponse2;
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
        BaseResponse2 response = new BaseResponse2(resultStr);
        if (response.isSuccess()) {
            activity.genStatusBox.setChecked(false);
        } else {
            ToastUtil.showToast(activity, response.retdesc);
        }
    }
}
