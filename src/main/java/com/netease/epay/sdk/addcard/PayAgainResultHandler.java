package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.DelayedTask;
import com.netease.epay.sdk.util.PayErrorHandler;

/**
 * Handler for the pay response.
 * Stores the retryRequest before handling; after the default error,
 * clears the input once the delay completes.
 */
class PayAgainResultHandler extends PayErrorHandler {

    final PayAgainListener owner;

    PayAgainResultHandler(PayAgainListener responseListener) {
        this.owner = responseListener;
    }

    @Override
    protected void beforeHandle() {
        // This runs before any handling, so a risk challenge that follows can replay the retry
        // request through PayState.payRequest.
        PayState.payRequest = (owner).owner.retryRequest;
    }

    @Override
    protected void showDefaultError(RiskChallengeResponse result, BaseActivity activity) {
        super.showDefaultError(result, activity);
        // The input is cleared after 1000 ms, leaving the error visible first.
        DelayedTask task = new DelayedTask(1000, new PayAgainDelayCallback(this));
        task.execute();
    }
}
