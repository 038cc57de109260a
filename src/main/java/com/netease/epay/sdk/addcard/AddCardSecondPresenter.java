/*
 * Runs the second add-card step. It asks the server whether the chosen bank supports quick pay and
 * stores the answer in isSignPay. It then requests an auth code from the endpoint that matches
 * that answer. Risk-check outcomes arrive through onRiskEvent: a source-1 pass sends the auth code
 * again, and a source-1 result of 11 ends the activity with the event's error.
 */
package com.netease.epay.sdk.addcard;

import android.text.TextUtils;

import com.netease.epay.sdk.event.AmountEvent;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.AddCardSecondActivity;
import com.netease.epay.sdk.util.SdkUtils;

public class AddCardSecondPresenter extends RiskCheckHost {

    /**
     * Set by QuickPayCheckListener from the support response. It picks the sign-pay or sign-only
     * auth-code endpoint here, and the verify screen in AuthCodeResponseHandler.
     */
    boolean isSignPay = false;
    private IOnResponseListener quickPayCheckListener = new QuickPayCheckListener(this);
    IOnResponseListener sendAuthCodeListener = new SendAuthCodeListener(this);

    /**
     * Both listeners touch the activity when their responses arrive, so they get it before any
     * request can start.
     */
    public AddCardSecondPresenter(AddCardSecondActivity context) {
        super(context);
        quickPayCheckListener.setActivity(context);
        sendAuthCodeListener.setActivity(context);
    }
    
    @Override
    public void checkQuickPaySupport() {
        // With an empty bankId, no request is sent and no loading indicator appears.
        if (!TextUtils.isEmpty(bankId)) {
            activity.showLoading("请稍候");
            BaseRequest request = new BaseRequest(true, true);
            request.addParam("bankId", bankId);
            request.startRequest("is_support_quick_and_pay.htm", quickPayCheckListener);
        }
    }

    @Override
    public void onRiskEvent(AmountEvent event) {
        // Only source-1 events are handled. RiskCheckDialogPresenter posts (1, 1) on a pass and
        // RiskBlockHandler posts result 11 on a block; source-2 events are ignored here.
        if (event.source == 1) {
            if (event.result == 1) {
                sendAuthCode(isSignPay ? "send_sign_pay_authcode.htm" : "send_sign_authcode.htm", sendAuthCodeListener);
            } else if (event.result == 11) {
                SdkUtils.finishWithError(activity, event.code, event.message);
            }
        }
    }
}
