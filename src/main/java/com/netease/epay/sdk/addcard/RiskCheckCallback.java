/*
 * Turns a bind-card risk check reply into navigation to card verification, using form values
 * captured by RiskCheckListener and bank details from its RiskCheckHost.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.event.AmountEvent;
import com.netease.epay.sdk.net.BindCardResponse;
import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.ResponseHandler;
import com.netease.epay.sdk.util.ToastUtil;

import de.greenrobot.event.EventBus;

class RiskCheckCallback extends ResponseHandler {

	final RiskCheckListener owner;
	final String name;
	final String idNumber;
	final String mobile;
	final String cardNo;
	final BindCardResponse response;

	RiskCheckCallback(RiskCheckListener owner, String name, String idNumber, String mobile, String cardNo, BindCardResponse response) {
		this.owner = owner;
		this.name = name;
		this.idNumber = idNumber;
		this.mobile = mobile;
		this.cardNo = cardNo;
		this.response = response;
	}

	@Override
	protected void handleChallenge(RiskChallengeResponse challengeResponse, BaseActivity activity) {
		if ("060009".equals(response.retcode)) {
			NavigationUtil.startCardVerify(activity, owner.owner.bankName, owner.owner.attach, name, idNumber, mobile, owner.owner.bankCode, cardNo, null, null,
					true);
		} else {
			ToastUtil.show(activity, response.retdesc);
		}
	}

	@Override
	protected void handleSuccess(BaseActivity activity) {
		// On success, verification gets the quickPayId and attach returned by the bind call, with
		// the final flag false.
		NavigationUtil.startCardVerify(activity, owner.owner.bankName, owner.owner.attach, name, idNumber, mobile, owner.owner.bankCode, cardNo,
				response.quickPayId, response.attach, false);
	}

	@Override
	public void postAmountEvent(BaseActivity activity) {
		// baseResponse is the field inherited from ResponseHandler; its retdesc fills both msg and
		// desc.
		AmountEvent event=new AmountEvent();
		event.type=11;
		event.result=1;
		event.msg=baseResponse.retdesc;
		event.desc=baseResponse.retdesc;
		event.code=baseResponse.retcode;
		EventBus.getDefault().post(event);
	}

}
