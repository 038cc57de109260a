/*
 * Result callback for device registration on DeviceRegisterActivity. On success it checks the
 * global PayState.deviceRegistered flag, not the response, to choose between fetching account
 * details and closing the page. On failure it ends the flow with the server's code and
 * description.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.net.AccountDetailRequest;
import com.netease.epay.sdk.net.DeviceResponse;
import com.netease.epay.sdk.net.DeviceResultCallback;
import com.netease.epay.sdk.util.SdkUtils;

class DeviceRegisterListener implements DeviceResultCallback {

    final DeviceRegisterActivity activity;

    DeviceRegisterListener(DeviceRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DeviceResponse response) {
        if (PayState.deviceRegistered) {
            new AccountDetailRequest(activity).send();
        }
        else {
            SdkUtils.finishPage(activity);
        }
    }

    @Override
    public void onFailure(DeviceResponse errorResponse) {
        SdkUtils.finishWithError(activity, errorResponse.retcode, errorResponse.retdesc);
    }
}
