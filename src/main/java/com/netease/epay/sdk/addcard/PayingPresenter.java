/*
 * Picks the first page of PayingActivity and reacts to the events it forwards. onStart replaces
 * the fragment based on PayState.selectedCardIndex and PayData flags. When isRealNameRequired is
 * set, it first fetches a public key, and PublicKeyListener then opens the fingerprint page or
 * falls back to the short password page. Exit events are routed by code, and finish events close
 * the activity only when asked.
 */
package com.netease.epay.sdk.addcard;

import android.app.Activity;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.event.BusinessExitEvent;
import com.netease.epay.sdk.event.FinishEvent;
import com.netease.epay.sdk.net.DeviceInfoRequest;
import com.netease.epay.sdk.ui.activity.EventCallback;
import com.netease.epay.sdk.ui.activity.PayingActivity;
import com.netease.epay.sdk.ui.dialog.PageRouter;
import com.netease.epay.sdk.ui.dialog.PayChooserFragment;
import com.netease.epay.sdk.ui.dialog.PayPwdFragment;
import com.netease.epay.sdk.ui.dialog.PayShortyFragment;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.SdkUtils;

/**
 * Start page for PayingActivity.
 * <p/>
 * Picks the first page: the pay chooser when no card is chosen, fingerprint when enabled,
 * otherwise the short password, pay password or SMS verification page.
 */
public class PayingPresenter implements EventCallback {

    PayingActivity activity;

    public PayingPresenter(PayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Index -2 or lower, such as -3, opens the chooser; -1 takes the no-card branch below; 0
        // or higher means a chosen card.
        if (PayState.selectedCardIndex <= -2) {
            SdkUtils.replaceFragment(PayChooserFragment.newInstance(), "payChooser", activity);

        } else if (PayData.isRealNameRequired) {
            // The empty loading stays up until PublicKeyListener dismisses it.
            activity.showLoading("");
            DeviceInfoRequest request = new DeviceInfoRequest(true, false);
            request.startRequest("get_ewallet_public_key.htm", new PublicKeyListener(this, activity));

        } else if (PayState.selectedCardIndex == -1) {
            if (PayData.isSmsRequired) {
                SdkUtils.replaceFragment(PayShortyFragment.newInstance(), "payShorty", activity);
            } else if ("NATURAL".equals(PayData.cardHolderName)) {
                SdkUtils.replaceFragment(PayPwdFragment.newInstance(), "payPwd", activity);
            } else {
                SdkUtils.replaceFragment(PageRouter.newInstance(), "paySms", activity);
            }
        } else {
            if (PayData.isSmsRequired) {
                SdkUtils.replaceFragment(PayShortyFragment.newInstance(), "payShorty", activity);
            } else {
                SdkUtils.replaceFragment(PageRouter.newInstance(), "paySms", activity);
            }
        }
    }

    @Override
    public void onCardEvent(BusinessExitEvent event) {
        if ("060007".equals(event.code)) {
            // 060007 navigates and finishes this activity, 060006 navigates with false and keeps
            // it open, and any other code finishes with that code and message.
            NavigationUtil.goTo(activity, true);
            activity.finish();
        } else if ("060006".equals(event.code)) {
            NavigationUtil.goTo(activity, false);
        } else {
            SdkUtils.finishWithError(activity, event.code, event.message);
        }
    }

    @Override
    public void onResultEvent(FinishEvent event) {
        if (event.shouldFinish) {
            activity.finish();
        }
    }

    @Override
    public void onEnd() {
        SdkUtils.hideKeyboard((Activity) activity);
        // The pay result was shown: the flow ends and the app gets the success event.
        SdkUtils.finishPage(activity);
    }
}
