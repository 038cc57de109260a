/*
 * Ends the charge flow after a failed charge reply: when ChargeResultHandler's delayed task
 * finishes, the stored error is posted as a BusinessExitEvent.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.event.BusinessExitEvent;
import com.netease.epay.sdk.util.DeviceRegisterCallbackBase;

import de.greenrobot.event.EventBus;

/**
 * Sends BusinessExitEvent when the error display delay completes.
 */
class ChargeDelayCallback implements DeviceRegisterCallbackBase {

    final ChargeResultHandler handler;

    ChargeDelayCallback(ChargeResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDelayFinished() {
        // errorResponse is read when the delay ends, not when this callback is built.
        EventBus.getDefault().post(new BusinessExitEvent(handler.errorResponse.retcode,handler.errorResponse.retdesc));
    }
}
