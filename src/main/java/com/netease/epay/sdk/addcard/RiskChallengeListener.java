/*
 * Parses the risk challenge reply as a RiskChallengeResponse and dispatches it to the presenter:
 * onChallengePassed on success, or onChallengeFailed with the parsed response otherwise. All UI
 * work is left to the RiskChallengePresenter subclass.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;

class RiskChallengeListener extends IOnResponseListener {
    final RiskChallengePresenter presenter;

    RiskChallengeListener(RiskChallengePresenter presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void response(String s) {
        RiskChallengeResponse response = new RiskChallengeResponse(s);
        if (response.isSuccess()) {
            presenter.onChallengePassed();
        } else {
            presenter.onChallengeFailed(response);
        }
    }
}
