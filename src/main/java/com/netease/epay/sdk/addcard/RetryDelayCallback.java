/*
 * Exits the charge business after the delay ChargePresenter starts for challenge code 050004,
 * posting that failed result's retcode and retdesc as a BusinessExitEvent.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.event.BusinessExitEvent;
import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.util.DeviceRegisterCallbackBase;

import de.greenrobot.event.EventBus;

/**
 * Delay completion callback: posts the failed challenge result as a BusinessExitEvent.
 */
class RetryDelayCallback implements DeviceRegisterCallbackBase {

    final ChargePresenter owner;
    final RiskChallengeResponse result;

    RetryDelayCallback(ChargePresenter view, RiskChallengeResponse result) {
        this.owner = view;
        this.result = result;
    }

    @Override
    public void onDelayFinished() {
        // The result posted is the one captured when the delay began.
        EventBus.getDefault().post(new BusinessExitEvent(result.retcode, result.retdesc));
    }
}
