/*
 * Delay callback for DeviceRegisterActivity: when the wait ends, it sends the activity's
 * deviceRegisterRequest, which must already be built by then.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.util.DeviceRegisterCallbackBase;

class DeviceRegisterCallback implements DeviceRegisterCallbackBase {

    final DeviceRegisterActivity activity;

    DeviceRegisterCallback(DeviceRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelayFinished() {
        activity.deviceRegisterRequest.send();
    }
}
