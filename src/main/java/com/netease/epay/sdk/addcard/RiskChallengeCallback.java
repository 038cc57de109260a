/*
 * Response handler that SmsRiskChallengePresenter uses when a risk challenge fails. Its failure
 * branch finishes the activity with the server return code and description; other handling comes
 * from ResponseHandler.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.ResponseHandler;
import com.netease.epay.sdk.util.SdkUtils;

class RiskChallengeCallback extends ResponseHandler {
    final SmsRiskChallengePresenter presenter;

    RiskChallengeCallback(SmsRiskChallengePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleFailure(final BaseActivity activity) {
        SdkUtils.finishWithError(activity, result.retcode, result.retdesc);
    }
}
