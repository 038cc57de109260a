/*
 * Takes the short password typed on PayShortyFragment and encodes it with PasswordEncoder.
 * BankCard.needsPwdValidation for PayState.selectedCardIndex decides the next step: either check
 * the password first through validate_pwd.htm, whose reply goes to PayPwdListener, or send it at
 * once as a paypwd challenge through view.submit.
 */
package com.netease.epay.sdk.addcard;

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

/**
 * Handles the short password entry.
 * Validates it with validate_pwd.htm when the selected card needs it,
 * otherwise submits it as the paypwd challenge.
 */
public class PayPwdPresenter implements PasswordCallback {

    PayShortyFragment view;

    /**
     * Shared by every validation request; its activity is set just before each send.
     */
    private IOnResponseListener listener = new PayPwdListener(this);

    public PayPwdPresenter(PayShortyFragment view) {
        this.view = view;
    }

    private void submitPayPwd(String payPwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A negative index, such as -1 in the no-card case, adds no quickPayId; an index of 0
            // or higher adds that card's id.
            if (PayState.selectedCardIndex >= 0) {
                jsonObject.put("quickPayId", BankCard.getCardId(PayState.selectedCardIndex));
            }
            jsonObject.put("challengeType", "paypwd");
            jsonObject.put("shortPwdEncodeFactor", DeviceResponse.buildShortPwdFactor());
            jsonObject.put("payPwd", payPwd);
            // Unlike the charge SMS submit, hasShortPwd is fixed to true here and bizType is
            // order.
            jsonObject.put("hasShortPwd", true);
            jsonObject.put("bizType", "order");
            view.submit(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPasswordEntered(String pwd) {
        if (BankCard.needsPwdValidation(PayState.selectedCardIndex)) {
            view.showLoading("短密验证中");
            BaseRequest request = new BaseRequest(true, true);
            request.addParam("password", new PasswordEncoder().encode(pwd));
            listener.setActivity((BaseActivity) view.getActivity());
            request.startRequest("validate_pwd.htm", listener);
        } else {
            submitPayPwd(new PasswordEncoder().encode(pwd));
        }
    }
}
