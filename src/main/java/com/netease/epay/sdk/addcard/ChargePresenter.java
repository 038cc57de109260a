/*
 * Resumes payment once the risk challenge passes, choosing by PayState.currentStep: step 902 sends
 * a short-password setup built from PayState.queryRequest, and any other step sends a charge built
 * from PayState.payRequest. Replies go to SetShortPwdListener or ChargeResponseListener. A failed
 * challenge either exits after a delay or resets the input.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.event.BusinessExitEvent;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.dialog.RiskVerifyFragment;
import com.netease.epay.sdk.util.DelayedTask;
import com.netease.epay.sdk.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Continues a charge after the risk challenge: sends charge.htm,
 * or set_short_pay_pwd.htm when the current step is 902.
 */
public class ChargePresenter extends RiskChallengePresenter {

    String chargeUrl = "charge.htm";
    private IOnResponseListener responseListener;

    public ChargePresenter(RiskVerifyFragment view) {
        super(view);
        // The listener is built once, with the activity the fragment holds at construction, so the
        // fragment must be attached by then; every charge attempt reuses it.
        responseListener = new ChargeResponseListener(this, (BaseActivity) view.getActivity());
    }

    @Override
    public void onChallengePassed() {
        view.dismissLoading();
        // For example, currentStep 902 goes to set_short_pay_pwd.htm, while any other value, such
        // as 0, sends chargeUrl.
        if (PayState.currentStep == 902) {
            view.showLoading("设置密码中");
            // If no stored request exists, no request is sent and the loading shown above is
            // dismissed again.
            if (PayState.queryRequest != null) {
                BaseRequest request = BaseRequest.getCloneRequest(PayState.queryRequest);
                request.startRequest("set_short_pay_pwd.htm",
                        new SetShortPwdListener(this, (BaseActivity) view.getActivity()));
            } else {
                view.dismissLoading();
            }
        } else {
            view.showLoading("支付请求中");
            if (PayState.payRequest != null) {
                BaseRequest request = BaseRequest.getCloneRequest(PayState.payRequest);
                request.startRequest(chargeUrl, responseListener);
            } else {
                view.dismissLoading();
            }
        }
    }

    @Override
    public void onChallengeFailed(RiskChallengeResponse result) {
        view.dismissLoading();
        if ("050004".equals(result.retcode)) {
            ToastUtil.show(view.getActivity(), result.retdesc);
            // Code 050004 shows the message, then RetryDelayCallback posts it as a
            // BusinessExitEvent when the delay ends, which exits the business.
            DelayedTask task = new DelayedTask(1000, new RetryDelayCallback(this,result));
            task.execute();
        } else {
            ToastUtil.show(view.getActivity(), result.retdesc);
            // Any other code keeps the user on the challenge and resets the input with the
            // returned passProtectCards.
            view.resetInput(result.passProtectCards);
        }
    }

    @Override
    public void onCancel() {
        if (PayState.currentStep == 902) {
            // At step 902, cancelling posts the same "succ_pay_paying" event that
            // SetShortPwdListener posts on success.
            EventBus.getDefault().post("succ_pay_paying");
        } else {
            EventBus.getDefault().post(new BusinessExitEvent("-100", "用户手动退出该业务"));
        }
    }

}
