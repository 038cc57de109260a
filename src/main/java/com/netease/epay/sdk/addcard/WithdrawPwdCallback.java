/*
 * Builds the withdrawal submission from the full payment password and submits it through the
 * PayPwdFragment. It holds the selected card's id and full number, PayData.chargeAmount,
 * challengeType paypwd, hasShortPwd false and bizType withdraw. The password goes into payPwd
 * exactly as the fragment delivered it.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.ui.dialog.PayPwdFragment;
import com.netease.epay.sdk.ui.dialog.PayPwdListener;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawPwdCallback implements PayPwdListener {
    private PayPwdFragment dialog;

    public WithdrawPwdCallback(PayPwdFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPasswordEntered(String pwd) {
        JSONObject json = new JSONObject();
        try {
            // PayState.selectedCardIndex must point at an existing card, and chargeAmount must
            // already be set by WithdrawPresenter.showError.
            json.put("cardId", BankCard.getCardId(PayState.selectedCardIndex));
            json.put("withDrawAmount", PayData.chargeAmount);
            json.put("challengeType", "paypwd");
            json.put("payPwd", pwd);
            json.put("hasShortPwd", false);
            json.put("bizType", "withdraw");
            json.put("completeCardNo", BankCard.getCard(PayState.selectedCardIndex).completeCardNo);

            dialog.submit(json);
        } catch (JSONException e) {
            // On a JSONException nothing is submitted.
            e.printStackTrace();
        }
    }
}
