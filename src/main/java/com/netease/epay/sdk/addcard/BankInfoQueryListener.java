/*
 * Handles the supported-bank list reply. On success it sets the card number hint and keeps the raw
 * JSON in the presenter only when the list has entries. It shows the list when the reply's
 * showBanks flag is set.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.net.BankListResponse;
import com.netease.epay.sdk.net.IOnResponseListener;

class BankInfoQueryListener extends IOnResponseListener {

	final AddCardFirstPresenter owner;

	BankInfoQueryListener(AddCardFirstPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void response(String data) {
		BankListResponse result = new BankListResponse(data);
		if (result.isSuccess()) {
			owner.showCardTypeHint(result);
			if (result.banks.size() > 0)
				owner.bankInfoJson = data;
			if(result.showBanks)
				owner.activity.showSupportBankInfo(result, data);
		}
	}

}
