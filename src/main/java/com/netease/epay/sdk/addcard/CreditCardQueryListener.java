/*
 * Handles the card lookup for ExitConfirmAddCardPresenter. After a successful reply it rejects
 * unsupported cards and passes the whole response to the second add-card screen with a credit
 * flag.
 */
package com.netease.epay.sdk.addcard;

import android.text.TextUtils;

import com.netease.epay.sdk.net.BankCardResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.ToastUtil;

class CreditCardQueryListener extends IOnResponseListener {

	final ExitConfirmAddCardPresenter owner;

	CreditCardQueryListener(ExitConfirmAddCardPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void response(String data) {
		owner.activity.setNextEnabled(true);
		BankCardResponse result = new BankCardResponse(data);
		if (!result.isSuccess()) {
			ToastUtil.show(owner.activity, result.retdesc);
			return;
		}

		// NOTSUPPORT always rejects the card. UNKNOW rejects it only when no bank list JSON was
		// stored, and any other status goes on.
		if ("NOTSUPPORT".equals(result.status) || ("UNKNOW".equals(result.status) && TextUtils.isEmpty(owner.bankInfoJson))) {
			ToastUtil.show(owner.activity, "此交易暂不支持该银行卡,请更换重试");
			return;
		}

		// Only a cardType of "credit" sets the credit flag; "debit" and any unknown type are
		// treated as debit.
		if ("debit".equals(result.cardType))
			NavigationUtil.startAddCardSecondForCard(owner.activity, result, owner.cardNo, false, result.accountName, owner.bankInfoJson);
		else if ("credit".equals(result.cardType))
			NavigationUtil.startAddCardSecondForCard(owner.activity, result, owner.cardNo, true, result.accountName, owner.bankInfoJson);
		else
			NavigationUtil.startAddCardSecondForCard(owner.activity, result, owner.cardNo, false, result.accountName, owner.bankInfoJson);

	}

}
