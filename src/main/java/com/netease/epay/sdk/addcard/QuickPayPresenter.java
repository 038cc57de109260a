/*
 * Takes the password entered in the password dialog and drives a quick-pay charge. If the selected
 * card has a short password, the encoded password is first sent to validate_pwd.htm and the reply
 * goes to PasswordResponseListener. Otherwise the encoded password goes straight into a quickpay
 * charge request, built as JSON and handed to the fragment's submitPay. The card and the amount
 * come from the shared PayState and PayData statics.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.DeviceResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.dialog.PasswordCallback;
import com.netease.epay.sdk.ui.dialog.PayShortyFragment;
import com.netease.epay.sdk.util.PasswordEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickPayPresenter implements PasswordCallback {

    PayShortyFragment pageView;
    /**
     * Created once per presenter and given this presenter, so the reply handler can reach pageView
     * to dismiss progress and get the activity.
     */
    private IOnResponseListener responseListener = new PasswordResponseListener(this);

    public QuickPayPresenter(PayShortyFragment pageView) {
        this.pageView = pageView;
    }

    /**
     * Expects the password already encoded, because onPasswordEntered runs it through
     * PasswordEncoder before calling here.
     */
    private void submitQuickPay(String pwd) {

        JSONObject postData = new JSONObject();
        try {
            postData.put("payMethod", "quickpay");
            postData.put("challengeType", "paypwd");
            postData.put("payPwd", pwd);
            postData.put("shortPwdEncodeFactor", DeviceResponse.buildShortPwdFactor());
            postData.put("hasShortPwd", true);
            postData.put("bizType", "charge");
            postData.put("chargeAmount", PayData.chargeAmount);
            // Reads PayState.selectedCardIndex, so a card must be selected before the password is
            // entered.
            postData.put("cardId", BankCard.getCardId(PayState.selectedCardIndex));

            pageView.submitPay(postData);

        } catch (JSONException jsone) {
            // On a JSONException, submitPay is never reached; the stack trace is printed and no
            // request is sent.
            jsone.printStackTrace();
        }
    }

    @Override
    public void onPasswordEntered(String pwd) {
        // cards with a short password are validated on the server first
        if (BankCard.hasShortPwd(PayState.selectedCardIndex)) {
            pageView.showProgress("短密验证中");
            BaseRequest request1 = new BaseRequest(true, true);
            request1.addParam("password", new PasswordEncoder().encode(pwd));
            // The activity is attached to the listener before startRequest, so it is in place
            // before any reply arrives.
            responseListener.setActivity((BaseActivity) pageView.getActivity());
            request1.startRequest("validate_pwd.htm", responseListener);
        } else
            submitQuickPay(new PasswordEncoder().encode(pwd));
    }
}
