/*
 * Continues a balance query once device registration ends. Success sends query_balance.htm with
 * the manager's listener, and failure posts event 18 with the registration's error.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.SdkUtils;

class BalanceQueryCallback implements DeviceResultCallback {
    final BalanceQueryManager outer;

    BalanceQueryCallback(BalanceQueryManager balanceQueryManager) {
        outer = balanceQueryManager;
    }

    @Override
    public void onSuccess(DeviceResponse response) {
        BaseRequest request = new BaseRequest(true);
        // The listener gets the activity only when the manager holds a BaseActivity; otherwise it
        // is left unset.
        if (outer.activity instanceof BaseActivity)
            outer.listener.setActivity((BaseActivity) outer.activity);
        request.startRequest("query_balance.htm", outer.listener);
    }

    @Override
    public void onFailure(DeviceResponse response) {
        SdkUtils.postEvent("", 18, response.retcode, response.retdesc);
    }

}
