/*
 * Posts the string "succ_pay_paying" on the default EventBus once its delay finishes.
 */
package com.netease.epay.sdk.util;

import de.greenrobot.event.EventBus;

final class PayingSuccessCallback implements DeviceRegisterCallbackBase {

    @Override
    public void onDelayFinished() {
        EventBus.getDefault().post("succ_pay_paying");
    }
}
