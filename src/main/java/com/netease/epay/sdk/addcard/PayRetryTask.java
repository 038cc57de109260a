/*
 * Adapts PayErrorHandler for pay replies in the add-card flow by clearing PayState.payRequest in
 * two hooks. On pay start it clears the stored request before the base handling runs. On a default
 * error it shows the base error and schedules PayRetryCallback after 1000 ms.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.DelayedTask;
import com.netease.epay.sdk.util.PayErrorHandler;

class PayRetryTask extends PayErrorHandler {

    final PayResponseListener owner;

    PayRetryTask(PayResponseListener owner) {
        this.owner = owner;
    }

    @Override
    protected void onPayStart(BaseActivity activity) {
        // Cleared before super.onPayStart, so the base handling already sees no stored request.
        PayState.payRequest = null;
        super.onPayStart(activity);
    }

    @Override
    protected void showDefaultError(RiskChallengeResponse response, BaseActivity activity) {
        super.showDefaultError(response, activity);
        DelayedTask task = new DelayedTask(1000, new PayRetryCallback(this));
        task.execute();
        // The clear happens at once, well before PayRetryCallback runs after its delay.
        PayState.payRequest = null;
    }
}
