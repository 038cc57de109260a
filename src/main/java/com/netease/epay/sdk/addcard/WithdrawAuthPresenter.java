/*
 * Verification callback for a withdrawal confirmed by SMS code. onRequest asks the server to send
 * a code for the card at PayState.selectedCardIndex and the amount in PayData.chargeAmount, and
 * the reply goes to WithdrawAuthCodeListener. onSubmit packs the same card and amount, the entered
 * code and fixed sms and withdraw markers into JSON and passes it to the view's navigate. Both
 * read the selected index at call time, so the selection then decides which card is used.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.dialog.PageRouter;
import com.netease.epay.sdk.ui.dialog.VerifyCallback;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawAuthPresenter implements VerifyCallback {
    PageRouter view;
    private IOnResponseListener listener = new WithdrawAuthCodeListener(this);

    public WithdrawAuthPresenter(PageRouter view){
        this.view=view;
    }

    @Override
    public void onCancel(){}

    @Override
    public void onSubmit(String authcode) {
        JSONObject params = new JSONObject();
        try {
            // This uses getCardIdAt, while onRequest uses getCardAt(...).getCardId(); both look up
            // the same selected index.
            params.put("cardId", BankCard.getCardIdAt(PayState.selectedCardIndex));
            params.put("withDrawAmount", PayData.chargeAmount);
            params.put("challengeType", "sms");
            params.put("authcode", authcode);
            params.put("hasShortPwd", PayData.isSmsRequired);
            params.put("bizType", "withdraw");
            params.put("completeCardNo",BankCard.getCardAt(PayState.selectedCardIndex).completeCardNo);
            view.navigate(params);
        } catch (JSONException e) {
            // A JSONException stops before navigate, so the view stays where it is and the error
            // is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequest() {
        BaseRequest request = new BaseRequest(true);
        request.addParam("bizType", "withdraw");
        request.addParam("cardId", BankCard.getCardAt(PayState.selectedCardIndex).getCardId());
        request.addParam("withDrawAmount", PayData.chargeAmount);
        // The listener is shared across requests, so its activity is refreshed from the view
        // before each send.
        listener.setActivity((BaseActivity) view.getActivity());
        request.startRequest("send_withdraw_auth_code.htm", listener);
    }
}
