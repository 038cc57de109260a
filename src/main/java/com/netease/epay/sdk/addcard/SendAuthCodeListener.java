/*
 * Receives the auth-code response, enables Next again and hides loading. It reads card number,
 * phone, bank id and bank name from input fields 3, 2, 6 and 4. It then passes the parsed
 * BindCardResponse to a new AuthCodeResponseHandler, with the is_addCard_risk flag set in the
 * bundle.
 */
package com.netease.epay.sdk.addcard;

import android.os.Bundle;

import com.netease.epay.sdk.net.BindCardResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.util.ResponseHandler;

class SendAuthCodeListener extends IOnResponseListener {
    SendAuthCodeListener(AddCardSecondPresenter owner) {
        this.owner = owner;
    }

    final AddCardSecondPresenter owner;

    @Override
    public void response(String response) {
        // Done before parsing, so the form is usable again whatever the handler decides.
        owner.activity.setNextEnabled(true);
        owner.activity.dismissLoading();
        final BindCardResponse chargeResponse = new BindCardResponse(response);

        // Inputs are read when the response arrives, so any edits made during the request are what
        // the next screen receives.
        final String cardNo = owner.activity.getInputInfo().getValue(3);
        final String phone = owner.activity.getInputInfo().getValue(2);
        final String bankId = owner.activity.getInputInfo().getValue(6);
        final String bankName = owner.activity.getInputInfo().getValue(4);

        ResponseHandler responseHandler = new AuthCodeResponseHandler(this, bankId, chargeResponse, cardNo, phone, bankName);

        Bundle bundle = new Bundle();
        bundle.putBoolean("is_addCard_risk", true);
        responseHandler.handle(chargeResponse, owner.activity, bundle, null);
    }
}
