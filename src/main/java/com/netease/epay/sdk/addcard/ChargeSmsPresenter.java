/*
 * Drives SMS verification for a charge. onRequest asks send_charge_authcode.htm to send a code for
 * the selected card, and SmsSendListener stores the returned chargeId and oriMerchSeq on this
 * presenter. onSubmit then packs them with the typed code into the JSON given to view.submit, so a
 * successful send must come before the submit for those ids to be present.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.dialog.PageRouter;
import com.netease.epay.sdk.ui.dialog.VerifyCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the SMS verification flow for charges.
 * Requests an SMS code using BankCard.getCardId(selectedCardIndex)
 * and submits using challengeType=sms, payMethod=quickpay.
 */
public class ChargeSmsPresenter implements VerifyCallback {

    PageRouter view;
    /**
     * Null until a send succeeds; each successful send overwrites them.
     */
    String chargeId, oriMerchSeq;
    private IOnResponseListener sendListener = new SmsSendListener(this);

    public ChargeSmsPresenter(PageRouter view) {
        this.view = view;
    }

    @Override
    public void onCancel() {
        view.dismiss();
    }

    @Override
    public void onSubmit(String input) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("challengeType", "sms");
            jsonObject.put("payMethod", "quickpay");
            jsonObject.put("chargeId", chargeId);
            // If no code was sent yet, these are null, and org.json leaves the keys out.
            jsonObject.put("oriMerchSeq", oriMerchSeq);
            jsonObject.put("authcode", input);
            // hasShortPwd takes PayData.isSmsRequired, the flag PayingPresenter uses to open the
            // short password page.
            jsonObject.put("hasShortPwd", PayData.isSmsRequired);
            jsonObject.put("bizType", "charge");
            jsonObject.put("chargeAmount", PayData.chargeAmount);
            view.submit(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequest() {
        BaseRequest request = new BaseRequest(true, true);
        request.addParam("cardId", BankCard.getCardId(PayState.selectedCardIndex));
        request.addParam("chargeAmount", PayData.chargeAmount);
        // The shared listener is built without an activity, so it gets the current one before each
        // send.
        sendListener.setActivity((BaseActivity) view.getActivity());
        request.startRequest("send_charge_authcode.htm", sendListener);
    }

}
