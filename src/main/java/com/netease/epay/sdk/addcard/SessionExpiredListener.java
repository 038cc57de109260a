/*
 * Handles the reply to a risk challenge by either closing the page or finishing with the bind
 * result held pending in the presenter's response handler.
 */
package com.netease.epay.sdk.addcard;

import android.app.Activity;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.net.CardInfoResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.SdkUtils;

class SessionExpiredListener extends IOnResponseListener {

	final BankCardBindPresenter owner;

	SessionExpiredListener(BankCardBindPresenter owner, BaseActivity activity) {
		super(activity);
		this.owner = owner;
	}

	@Override
	public void response(String data) {
		owner.activity.dismissLoading();
		RiskChallengeResponse response = new RiskChallengeResponse(data);
		CardInfoResponse bindResponse = (CardInfoResponse) owner.responseHandler.getPendingResult();
		// Closes the page only on success while currentPage is 902. Otherwise a stored pending
		// result, if any, is finished.
		if (response.isSuccess() && PayState.currentPage == 902) {
			SdkUtils.finishPage((Activity) owner.activity);
		} else if (bindResponse != null) {
			owner.finish(bindResponse);
		}
		// Cleared in every case so a later reply cannot reuse the stale result.
		owner.responseHandler.clearPendingResult();
	}

}
