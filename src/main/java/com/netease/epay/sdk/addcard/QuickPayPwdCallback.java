/*
 * Builds the withdrawal submission for the short-password path and submits it through the
 * PayShortyFragment. The entered password is encoded with PasswordEncoder and sent with the
 * short-password factor, PayData.chargeAmount, and the card id and full number at
 * PayState.selectedCardIndex. Unlike WithdrawPwdCallback, it sets payMethod to quickpay and
 * hasShortPwd to true.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.net.DeviceResponse;
import com.netease.epay.sdk.ui.dialog.PayShortyFragment;
import com.netease.epay.sdk.ui.dialog.PayShortyListener;
import com.netease.epay.sdk.util.PasswordEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickPayPwdCallback implements PayShortyListener {
    private PayShortyFragment dialog;

    public QuickPayPwdCallback(PayShortyFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPasswordEntered(String pwd) {
        JSONObject json = new JSONObject();
        try {
            json.put("payMethod", "quickpay");
            json.put("challengeType", "paypwd");
            json.put("payPwd", new PasswordEncoder().encode(pwd));
            json.put("shortPwdEncodeFactor", DeviceResponse.buildShortPwdFactor());
            json.put("hasShortPwd", true);
            json.put("bizType", "withdraw");
            // WithdrawPresenter.showError sets chargeAmount before the password is asked for.
            // selectedCardIndex must point at an existing card for the two card lookups below.
            json.put("withDrawAmount", PayData.chargeAmount);
            json.put("cardId", BankCard.getCardId(PayState.selectedCardIndex));
            json.put("completeCardNo", BankCard.getCard(PayState.selectedCardIndex).completeCardNo);
            dialog.submit(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
