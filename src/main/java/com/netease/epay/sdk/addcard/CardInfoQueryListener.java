/*
 * Routes a looked-up card number to the second add-card screen, or shows a toast when the lookup
 * fails or the bank cannot be matched.
 */
package com.netease.epay.sdk.addcard;

import android.text.TextUtils;

import com.netease.epay.sdk.net.BankCardResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.ToastUtil;

class CardInfoQueryListener extends IOnResponseListener {

	final AddCardFirstPresenter owner;

	CardInfoQueryListener(AddCardFirstPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void response(String data) {
		// Re-enabled first so the next button works again whatever the outcome.
		owner.activity.setNextEnabled(true);
		BankCardResponse result = new BankCardResponse(data);
		if (!result.isSuccess()) {
			ToastUtil.show(owner.activity, result.retdesc);
			return;
		}

		boolean isCredit = "credit".equals(result.cardType);
		String cardType;
		if (isCredit)
			cardType = " 信用卡";
		else
			cardType = " 储蓄卡";
		// For example, bankName X with cardType "credit" gives "X 信用卡", and any other type gives
		// "X 储蓄卡".
		String suggestBankName = result.bankName + cardType;
		String cardNo = owner.cardNo;

		// Without a bankId the user may go on only when the bank list was loaded, and no suggested
		// name is passed.
		if (TextUtils.isEmpty(result.bankId)) {
			if (!TextUtils.isEmpty(owner.bankInfoJson)) {
				NavigationUtil.startAddCardSecond(owner.activity, isCredit, result.bankId, cardNo, "", result.accountName, owner.bankInfoJson);
			} else
				ToastUtil.show(owner.activity, "暂不支持该银行卡,请更换重试");
		} else {
			NavigationUtil.startAddCardSecond(owner.activity, isCredit, result.bankId, cardNo, suggestBankName, result.accountName, owner.bankInfoJson);
		}
	}

}
