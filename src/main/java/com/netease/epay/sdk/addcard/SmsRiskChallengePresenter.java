/*
 * SMS variant of the risk challenge presenter. A passed challenge closes the verify view and its
 * loading indicator, then queries the password-protection shutdown status for the host activity. A
 * failed challenge hides loading and lets RiskChallengeCallback handle the response with the view.
 * Cancel closes the view and finishes with code -100 for a manual exit.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.net.ShutdownPwdProtectRequest;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.dialog.RiskVerifyFragment;
import com.netease.epay.sdk.util.SdkUtils;

public class SmsRiskChallengePresenter extends RiskChallengePresenter {

    public SmsRiskChallengePresenter(RiskVerifyFragment view){
        super(view);
    }

    @Override
    public void onChallengePassed(){
        view.dismissAllowingStateLoss();
        view.dismissLoading();
        new ShutdownPwdProtectRequest((BaseActivity)view.getActivity()).queryShutdownPwdProtectStatus();
    }

    @Override
    public void onChallengeFailed(RiskChallengeResponse response) {
        view.dismissLoading();
        new RiskChallengeCallback(this).handleResponse(response, (BaseActivity) view.getActivity(), null, view);
    }

    @Override
    public void onCancel() {
        view.dismissAllowingStateLoss();
        SdkUtils.finishWithError(view.getActivity(), "-100", "用户手动退出该业务");
    }
}
