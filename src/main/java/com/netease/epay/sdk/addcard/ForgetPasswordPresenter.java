/*
 * Reuses the first add-card page for the forgotten-password flow by overriding two hooks of
 * AddCardFirstPresenter. showLoading sets the page's title and text and queries bank info, and
 * hideLoading decides whether leaving simply closes the page or ends the business with an error.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.ui.activity.AddCardFirstActivity;
import com.netease.epay.sdk.util.SdkUtils;

public class ForgetPasswordPresenter extends AddCardFirstPresenter {

    /**
     * Read once in the constructor from the intent extra "forget_psw_lock"; it stays false when
     * the activity has no intent.
     */
    boolean forgetPwdLock = false;

    public ForgetPasswordPresenter(AddCardFirstActivity view) {
        super(view);
        if(activity.getIntent() != null){
            forgetPwdLock = activity.getIntent().getBooleanExtra("forget_psw_lock",false);
        }
    }

    @Override
    public void showLoading() {
        activity.showAddCardView("忘记支付密码", "请添加持卡人本人的银行卡以找回密码", false);
        queryBankInfo();
    }

    @Override
    public void hideLoading() {
        // The activity is simply finished only when the lock is off and the current page is
        // neither 903 nor 902; otherwise the flow ends through finishWithError with code "-100".
        if (!forgetPwdLock && PayState.currentPage != 903 && PayState.currentPage != 902) {
            activity.finish();
        } else {
            SdkUtils.finishWithError(activity, "-100", "用户手动退出该业务");
        }
        // Runs on both branches.
        PayState.currentStep = PayState.currentPage;
    }
}
