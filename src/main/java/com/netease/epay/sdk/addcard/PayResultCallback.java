/*
 * Runs after the 1000 ms delay that PayRequestTask schedules when a challenge fails with "050004",
 * and ends the flow with that response's retcode and retdesc. A sign pay finishes the activity
 * with the error. Otherwise step 902 shows the pay result and any other step posts a
 * BusinessExitEvent on the default EventBus.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.event.BusinessExitEvent;
import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.DeviceRegisterCallbackBase;
import com.netease.epay.sdk.util.PayErrorHandler;
import com.netease.epay.sdk.util.SdkUtils;

import de.greenrobot.event.EventBus;

class PayResultCallback implements DeviceRegisterCallbackBase {

    final PayRequestTask owner;
    /**
     * Kept so the delayed exit reports the challenge's own code and message, not a fixed one.
     */
    final RiskChallengeResponse response;

    PayResultCallback(PayRequestTask owner, RiskChallengeResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onDelayFinished() {
        if (owner.isSignPay) {
            SdkUtils.finishWithError(owner.view.getActivity(), response.retcode, response.retdesc);
        } else {
            if (PayState.currentStep == 902) {
                PayErrorHandler.showPayResult((BaseActivity) owner.view.getActivity());
            } else {
                EventBus eventBus = EventBus.getDefault();
                eventBus.post(new BusinessExitEvent(response.retcode, response.retdesc));
            }
        }
    }
}
