package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.DelayedTask;
import com.netease.epay.sdk.util.PayErrorHandler;

/**
 * Overrides showDefaultError: after the default error, posts the error as a
 * BusinessExitEvent once the delay completes and clears the pending pay request.
 */
class ChargeResultHandler extends PayErrorHandler {

    final ChargeResponseListener owner;

    ChargeResultHandler(ChargeResponseListener owner) {
        this.owner = owner;
    }

    @Override
    protected void showDefaultError(RiskChallengeResponse result, BaseActivity activity) {
        // errorResponse has to be filled by the super call before ChargeDelayCallback reads it a
        // second later.
        super.showDefaultError(result, activity);
        DelayedTask task = new DelayedTask(1000, new ChargeDelayCallback(this));
        task.execute();
        // This is cleared right away, so the stored charge request cannot be replayed during the
        // delay.
        PayState.payRequest = null;
    }
}
