/*
 * Updates the SMS hint and the presenter's quickPayId and attach after a request to send a
 * verification code.
 */
package com.netease.epay.sdk.addcard;

import android.text.TextUtils;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.net.BindCardResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.ToastUtil;

class SmsCodeSentListener extends IOnResponseListener {

	final BankCardBindPresenter owner;

	SmsCodeSentListener(BankCardBindPresenter owner, BaseActivity activity) {
		super(activity);
		this.owner = owner;
	}

	@Override
	public void response(String data) {
		BindCardResponse chargeResponse = new BindCardResponse(data);
		if (chargeResponse.isSuccess()) {
			// An empty quickPayId keeps the one already held, while attach is always overwritten.
			if (!TextUtils.isEmpty(chargeResponse.quickPayId)) {
				owner.quickPayId = chargeResponse.quickPayId;
			}
			owner.attach = chargeResponse.attach;
			owner.smsHintView.setText("绑定银行卡需要短信确认\n验证码已发送至手机号：" + PayData.maskMiddleDigits(owner.phoneNumber));
		} else {
			// On failure the hint falls back to the text without a phone number.
			owner.smsHintView.setText("绑定银行卡需要短信确认");
			ToastUtil.show(owner.activity, chargeResponse.retdesc);
		}
	}

}
