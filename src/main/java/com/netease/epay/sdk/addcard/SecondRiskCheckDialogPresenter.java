/*
 * Presenter for the second risk-verification fragment. A pass stops loading, dismisses and posts
 * AmountEvent(2, 1). A failure goes to SecondRiskBlockHandler, and cancel dismisses. It calls
 * stopLoading where RiskCheckDialogPresenter calls dismissLoading.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.event.AmountEvent;
import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.dialog.RiskVerifyFragment;

import de.greenrobot.event.EventBus;

public class SecondRiskCheckDialogPresenter extends RiskChallengePresenter {

    public SecondRiskCheckDialogPresenter(RiskVerifyFragment riskVerifyFragment) {
        super(riskVerifyFragment);
    }

    @Override
    public void onChallengePassed() {
        this.view.stopLoading();
        this.view.dismissAllowingStateLoss();
        EventBus.getDefault().post(new AmountEvent(2, 1));
    }

    @Override
    public void onChallengeFailed(RiskChallengeResponse response) {
        this.view.stopLoading();
        // The response is handled against the fragment's activity with a null bundle.
        new SecondRiskBlockHandler(this).handle(response, (BaseActivity) this.view.getActivity(), null, this.view);
    }

    @Override
    public void onCancel() {
        this.view.dismissAllowingStateLoss();
    }
}
