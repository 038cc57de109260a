/*
 * Handles the outcome of the pay request as a ResponseHandler subclass, turning success, error
 * codes and risk challenges into fragment changes on the given BaseActivity. On success the order
 * response is stored in PayData.response, and then either the result screen or the
 * set-short-password dialog is shown. Listed error codes open a two-button message or the
 * short-password page, and any other code goes to showDefaultError. Most screen changes go through
 * SdkUtils.replaceFragment, which first removes every fragment already shown.
 */
package com.netease.epay.sdk.util;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.net.PayOrderResponse;
import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.dialog.InputDialogFragment;
import com.netease.epay.sdk.ui.dialog.PageRouter;
import com.netease.epay.sdk.ui.dialog.PayResultFragment;
import com.netease.epay.sdk.ui.dialog.PayShortyFragment;
import com.netease.epay.sdk.ui.dialog.ToastResultFragment;
import com.netease.epay.sdk.ui.dialog.TwoButtonMessageFragment;

public class PayErrorHandler extends ResponseHandler {

    private void showTwoButtonMsg(RiskChallengeResponse response, BaseActivity activity) {

        // The dialog receives the server's retcode and retdesc plus the "pay" argument, and it
        // replaces all current fragments under the tag "twoButtonMsg".
        TwoButtonMessageFragment detailsFragment = TwoButtonMessageFragment.newInstance(response.retcode, response.retdesc, "pay");
        SdkUtils.replaceFragment(detailsFragment, "twoButtonMsg", activity);
    }

    /**
     * Shows the full result fragment in three cases: a password was required on a bound card, a
     * hongbao was used, or the response lists at least one hongbao. Otherwise it clears all
     * fragments, shows toast code 31, and posts the success event through PayingSuccessCallback
     * after 1000 ms. When PayData.response is null, only the first condition can hold.
     */
    public static void showPayResult(BaseActivity activity) {

        if ((PayData.isPwdRequired && PayData.isCardBound)
                || (PayData.response != null && PayData.response.usedHongbao)
                || (PayData.response != null && (PayData.response.hongbaos != null && PayData.response.hongbaos.size() > 0))) {
            PayResultFragment resultFragment = PayResultFragment.newInstance(true);
            SdkUtils.replaceFragment(resultFragment, "pay_result", activity);
        } else {
            SdkUtils.clearFragments(activity);
            ToastResultFragment.show(activity, 31);
            //延迟1秒发送通知
            DelayedTask callback = new DelayedTask(1000, new PayingSuccessCallback());
            callback.execute();
        }
    }

    /**
     * This method and the other numbered show methods only delegate to showTwoButtonMsg, so every
     * listed retcode gets the same dialog.
     */
    private void showSecondMsg(RiskChallengeResponse response, BaseActivity activity) {
        showTwoButtonMsg(response, activity);
    }

    private void showSetShortyDialog(BaseActivity activity) {
        boolean showForgetShortyText = false;
        InputDialogFragment setShortyPwdFragment = InputDialogFragment.newInstance(showForgetShortyText);
        SdkUtils.replaceFragment(setShortyPwdFragment, "epaysdk_setshorty", activity);
    }

    private void showThirdMsg(RiskChallengeResponse response, BaseActivity activity) {

        showTwoButtonMsg(response, activity);
    }

    private void showFourthMsg(RiskChallengeResponse response, BaseActivity activity) {
        showTwoButtonMsg(response, activity);
    }

    private void showFifthMsg(RiskChallengeResponse response, BaseActivity activity) {
        showTwoButtonMsg(response, activity);
    }

    private void showSixthMsg(RiskChallengeResponse response, BaseActivity activity) {
        showTwoButtonMsg(response, activity);
    }

    private void showSeventhMsg(RiskChallengeResponse response, BaseActivity activity) {
        showTwoButtonMsg(response, activity);
    }

    @Override
    protected void handleError(RiskChallengeResponse response, BaseActivity activity) {
        // Constant-first equals lets a null retcode reach showDefaultError instead of throwing.
        if ("060006".equals(response.retcode)) {
            showTwoButtonMsg(response, activity);
        } else if ("060007".equals(response.retcode)) {
            showSecondMsg(response, activity);
        } else if ("014020".equals(response.retcode)) {
            showThirdMsg(response, activity);
        } else if ("017050".equals(response.retcode)) {
            showFourthMsg(response, activity);
        } else if ("123456".equals(response.retcode)) {
            showFifthMsg(response, activity);
        } else if ("036006".equals(response.retcode)) {
            showSixthMsg(response, activity);
        } else if ("016006".equals(response.retcode)) {
            showSeventhMsg(response, activity);
        } else if ("060022".equals(response.retcode)) {
            // Marks the card as bound before the short-password page opens; showPayResult reads
            // this flag later.
            PayData.isCardBound = true;
            PayShortyFragment fragment = PayShortyFragment.newInstance();
            SdkUtils.replaceFragment(fragment, "payShorty", activity);
        } else {
            showDefaultError(response, activity);
        }
    }

    /**
     * A "sms" risk challenge leads to the SMS page; other challenges go the base way.
     */
    @Override
    protected void handleChallenge(RiskChallengeResponse challengeResponse, BaseActivity activity) {
        if ("sms".equals(challengeResponse.challengeType)) {
            goToSmsPage(activity);
        } else {
            super.handleChallenge(challengeResponse, activity);
        }
    }

    protected void goToSmsPage(BaseActivity activity) {
        showSmsFallback(activity);
    }

    protected void showSmsFallback(BaseActivity activity) {
        SdkUtils.replaceFragment(PageRouter.createPaySmsPage(), "paySms", activity);
    }

    @Override
    protected void handleSuccess(BaseActivity activity) {
        // Clears the pending pay request, then casts the inherited result to PayOrderResponse and
        // stores it where showPayResult reads it.
        PayState.payRequest = null;
        PayData.response = (PayOrderResponse) result;
        // When SMS is required the result is shown directly; otherwise the set-short-password
        // input dialog opens, without the forget-password text.
        if (PayData.isSmsRequired) {
            showPayResult(activity);
        } else {
            showSetShortyDialog(activity);
        }
    }

    /**
     * Shows result toast code 32, followed by a plain toast with the server's retdesc.
     */
    protected void showErrorToast(RiskChallengeResponse response, BaseActivity activity) {
        ToastResultFragment.show(activity, 32);
        ToastUtil.show(activity, response.retdesc);
    }

}
