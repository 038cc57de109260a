/*
 * Decides what follows a risk challenge in the pay flow. A passed challenge sends either
 * set_short_pay_pwd.htm (when PayState.currentStep is 902) or sign_pay.htm / pay.htm, each from a
 * clone of a request stored in PayState. A failed challenge either schedules a delayed exit for
 * retcode "050004" or lets the user retry. Cancelling dismisses the dialog, shows the pay result
 * or posts an exit event, depending on isSignPay and the current step.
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
import com.netease.epay.sdk.util.PayErrorHandler;
import com.netease.epay.sdk.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class PayRequestTask extends RiskChallengePresenter {

    /**
     * Picks sign_pay.htm over pay.htm and changes how cancel and the delayed exits end the flow;
     * PayResultCallback and PayRetryCallback read it through their owner references.
     */
    boolean isSignPay;
    /**
     * Built once in the constructor and reused for every pay request this task sends.
     */
    private IOnResponseListener payListener;

    public PayRequestTask(RiskVerifyFragment view, boolean isSignPay) {
        super(view);
        this.isSignPay = isSignPay;
        payListener = new PayResponseListener(this, (BaseActivity) this.view.getActivity());
    }

    @Override
    public void onChallengePassed() {
        // Any loading indicator from the challenge is hidden before the next request shows its
        // own.
        view.dismissLoading();
        if (PayState.currentStep == 902) {
            view.showLoading("设置密码中");
            if (PayState.queryRequest != null) {
                // The stored request is cloned so that the shared PayState request is not changed
                // by this call. If it is null, nothing is sent and the loading indicator is
                // dismissed again.
                BaseRequest request = BaseRequest.getCloneRequest(PayState.queryRequest);
                request.startRequest("set_short_pay_pwd.htm", new SetPasswordListener(this, (BaseActivity) view.getActivity()));
            } else {
                view.dismissLoading();
            }
        } else {
            view.showLoading("支付请求中");
            // Example: isSignPay true sends to sign_pay.htm, false sends to pay.htm.
            String url = isSignPay ? "sign_pay.htm" : "pay.htm";
            if (PayState.payRequest != null) {
                // Same cloning as for the set-password request; a null PayState.payRequest sends
                // nothing and only hides the indicator again.
                BaseRequest request = BaseRequest.getCloneRequest(PayState.payRequest);
                request.startRequest(url, payListener);
            } else {
                view.dismissLoading();
            }
        }
    }

    @Override
    public void onChallengeFailed(RiskChallengeResponse response) {
        view.dismissLoading();
        // For "050004" the message is shown and PayResultCallback ends the flow after 1000 ms.
        // payRequest is cleared at once, so a later onChallengePassed outside step 902 sends
        // nothing.
        if ("050004".equals(response.retcode)) {
            ToastUtil.show(view.getActivity(), response.retdesc);
            DelayedTask task = new DelayedTask(1000, new PayResultCallback(this, response));
            task.execute();
            PayState.payRequest = null;
        } else {
            ToastUtil.show(view.getActivity(), response.retdesc);
            // Any other retcode keeps the dialog open and resets its input with the response's
            // passProtectCards, so the user can try again.
            view.resetInput(response.passProtectCards);
        }
    }

    @Override
    public void onCancel() {
        // A sign pay only dismisses the dialog; the other branches match PayResultCallback but use
        // the fixed code "-100" instead of a response code.
        if (isSignPay) {
            view.dismissAllowingStateLoss();
        } else {
            if (PayState.currentStep == 902) {
                PayErrorHandler.showPayResult((BaseActivity) view.getActivity());
            } else {
                EventBus eventBus = EventBus.getDefault();
                eventBus.post(new BusinessExitEvent("-100", "用户手动退出该业务"));
            }
        }
    }
}
