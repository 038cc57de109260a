/*
 * Handles the bind verification reply. On success it broadcasts the bound card and either starts
 * an extra verification step or finishes. On failure it notifies the activity.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.event.BindResultEvent;
import com.netease.epay.sdk.event.EACSuccEvent;
import com.netease.epay.sdk.net.CardInfoResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.ToastUtil;

import de.greenrobot.event.EventBus;

class VerifyResultListener extends IOnResponseListener {

	final BankCardBindPresenter owner;

	VerifyResultListener(BankCardBindPresenter owner, BaseActivity activity) {
		super(activity);
		this.owner = owner;
	}

	@Override
	public void response(String data) {
		owner.activity.dismissLoading();
		CardInfoResponse response = new CardInfoResponse(data);
		if (response.isSuccess()) {
			// BindResultEvent is posted only while a pay flow is running; EACSuccEvent is posted
			// on every success.
			if (PayState.isRunning)
				EventBus.getDefault().post(new BindResultEvent(true, response.cardInfo.getBindInfo()));
			EventBus.getDefault().post(new EACSuccEvent(response.cardInfo.getBindInfo()));
			// When the handler starts an extra check, a loading view is shown instead of finishing
			// now.
			if (owner.responseHandler.startExtraVerify(owner.activity, owner.requestParams, response)) {
				owner.activity.showLoading("验证中");
			} else
				owner.finish(response);
		} else {
			ToastUtil.show(owner.activity, response.retdesc);
			owner.activity.onVerifyFailed();
		}
	}

}
