/*
 * Sits between PayingActivity and the event flow. onStart shows one verification fragment chosen
 * by PayData.orderNo, the event callbacks decide whether the page closes, and onEnd closes it with
 * RESULT_CLOSE. Result codes are always set before finish so the calling page receives them.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.event.BusinessExitEvent;
import com.netease.epay.sdk.event.FinishEvent;
import com.netease.epay.sdk.ui.activity.DepositWithdrawActivity;
import com.netease.epay.sdk.ui.activity.EventCallback;
import com.netease.epay.sdk.ui.activity.PayingActivity;
import com.netease.epay.sdk.ui.dialog.PageRouter;
import com.netease.epay.sdk.ui.dialog.PayPwdFragment;
import com.netease.epay.sdk.ui.dialog.PayShortyFragment;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.SdkUtils;

/**
 * Drives PayingActivity. It picks the verification fragment and reacts to exit and finish events.
 */
public class DepositWithdrawPayingPresenter implements EventCallback {
    private PayingActivity activity;

    public DepositWithdrawPayingPresenter(PayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // PayData.orderNo picks the fragment: "sms", "shortPwd" or "pwd". Any other value shows
        // nothing.
        if ("sms".equals(PayData.orderNo)) {
            SdkUtils.showFragment(PageRouter.newInstance(), "paySms", activity);
        } else if ("shortPwd".equals(PayData.orderNo)) {
            SdkUtils.showFragment(PayShortyFragment.newInstance(), "payShorty", activity);
        } else if("pwd".equals(PayData.orderNo)){
            SdkUtils.showFragment(PayPwdFragment.newInstance(), "payPwd", activity);
        }
    }

    @Override
    public void onCardEvent(BusinessExitEvent event) {
        // A lock opens recovery and returns RESULT_PWD_LOCKED so the caller can react. 060006
        // opens recovery and keeps this page. Any other code closes it.
        if ("060007".equals(event.code)) {
            //来自密码锁定
            NavigationUtil.startFindPayPwd(activity, true);
            // startFindPayPwd gets true here and false for 060006. The result is set before finish
            // so that it is the one delivered.
            activity.setResult(DepositWithdrawActivity.RESULT_PWD_LOCKED);
            activity.finish();
        } else if("060006".equals(event.code)){
            NavigationUtil.startFindPayPwd(activity, false);
        }else{
            // Any unrecognised code closes the page without setting a result.
            activity.finish();
        }
    }

    @Override
    public void onResultEvent(FinishEvent event) {
        // Only events marked needFinish close the page; other finish events leave it open.
        if (event.needFinish) {
            activity.finish();
        }
    }

    @Override
    public void onEnd() {
        // Returns RESULT_CLOSE so the deposit/withdraw page knows the pay page was dismissed.
        if (activity != null) {

            // When the activity is null, onEnd does nothing.
            activity.setResult(DepositWithdrawActivity.RESULT_CLOSE);
            activity.finish();
        }
    }
}
