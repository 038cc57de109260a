/*
 * Receives the bind-card reply, reads the entered details from the host's input form and hands
 * everything to RiskCheckCallback, which decides where to go next.
 */
package com.netease.epay.sdk.addcard;

import android.os.Bundle;

import com.netease.epay.sdk.net.BindCardResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.ResponseHandler;

class RiskCheckListener extends IOnResponseListener {

	final RiskCheckHost owner;

	RiskCheckListener(RiskCheckHost owner, BaseActivity activity) {
		super(activity);
		this.owner = owner;
	}

	@Override
	public void response(String data) {
		// Button and loading state are reset before parsing so the screen is usable on every
		// outcome.
		owner.activity.setNextEnabled(true);
		owner.activity.dismissLoading();
		BindCardResponse response = new BindCardResponse(data);
		String identityNo = owner.activity.getInputForm().getValue(3);
		String phone = owner.activity.getInputForm().getValue(2);
		String userName = owner.activity.getInputForm().getValue(6);
		String bankNo = owner.activity.getInputForm().getValue(4);
		// The argument order is name, identity number, phone and card number, matching form
		// indexes 6, 3, 2 and 4.
		ResponseHandler handler = new RiskCheckCallback(this, userName, identityNo, phone, bankNo, response);
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_addCard_risk", true);
		handler.handleResponse(response, owner.activity, bundle, null);
	}

}
