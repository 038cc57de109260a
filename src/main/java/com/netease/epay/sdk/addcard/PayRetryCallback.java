/*
 * Delayed follow-up to PayRetryTask.showDefaultError. For a non-sign pay it posts a
 * BusinessExitEvent with the failed response's retcode and retdesc; for a sign pay it does
 * nothing.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.event.BusinessExitEvent;
import com.netease.epay.sdk.util.DeviceRegisterCallbackBase;

import de.greenrobot.event.EventBus;

class PayRetryCallback implements DeviceRegisterCallbackBase {

    final PayRetryTask owner;

    PayRetryCallback(PayRetryTask owner) {
        this.owner = owner;
    }

    @Override
    public void onDelayFinished() {
        // owner.owner.owner goes from PayRetryTask through PayResponseListener to PayRequestTask
        // to read isSignPay.
        if(!owner.owner.owner.isSignPay){
            EventBus eventBus = EventBus.getDefault();
            eventBus.post(new BusinessExitEvent(owner.response.retcode, owner.response.retdesc));
        }
    }
}
