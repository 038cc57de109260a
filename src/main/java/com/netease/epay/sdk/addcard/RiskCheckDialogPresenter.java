/*
 * Presenter for the first risk-verification fragment. A pass dismisses the fragment and posts
 * AmountEvent(1, 1), which makes AddCardSecondPresenter send the auth code again. A failure hands
 * the response to RiskBlockHandler, which shows the error and posts the blocking event once it is
 * confirmed. Cancel only dismisses.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.event.AmountEvent;
import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.dialog.RiskVerifyFragment;

import de.greenrobot.event.EventBus;

public class RiskCheckDialogPresenter extends RiskChallengePresenter {

    public RiskCheckDialogPresenter(RiskVerifyFragment riskVerifyFragment) {
        super(riskVerifyFragment);
    }

    @Override
    public void onChallengePassed() {
        this.view.dismissLoading();
        this.view.dismissAllowingStateLoss();
        EventBus.getDefault().post(new AmountEvent(1, 1));
    }

    @Override
    public void onChallengeFailed(RiskChallengeResponse response) {
        this.view.dismissLoading();
        // Called with a null bundle and this fragment, so the error display runs in the context of
        // the fragment.
        new RiskBlockHandler(this).handle(response, (BaseActivity) this.view.getActivity(), null, this.view);
    }

    @Override
    public void onCancel() {
        this.view.dismissAllowingStateLoss();
    }
}
