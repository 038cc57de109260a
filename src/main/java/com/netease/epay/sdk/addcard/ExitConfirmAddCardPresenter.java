/*
 * Variant of the first add-card presenter that sends card lookups to CreditCardQueryListener and
 * asks for confirmation before leaving instead of finishing at once.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.AddCardFirstActivity;
import com.netease.epay.sdk.ui.dialog.TwoButtonMessageFragment;

public class ExitConfirmAddCardPresenter extends AddCardFirstPresenter {

	private IOnResponseListener cardInfoListener2;

	public ExitConfirmAddCardPresenter(AddCardFirstActivity v) {
		// Runs the parent constructor, which may already finish the activity, before its own
		// listener is created.
		super(v);
		cardInfoListener2 = new CreditCardQueryListener(this);
	}

	@Override
	public void showLoading() {
		activity.showAddCardView("添加银行卡", "请添加持卡人本人的银行卡", true);
		queryBankInfo();
	}

	@Override
	public void showError(String cardNum) {
		cardNo = cardNum;
		BaseRequest request = new BaseRequest(true, true);
		request.addParam("cardNo", cardNum);
		request.startRequest("query_card_info.htm", cardInfoListener2);
	}

	@Override
	public void hideLoading() {
		// Only shows the confirmation dialog; nothing is finished here.
		TwoButtonMessageFragment.newInstance("exit_add_card", "是否放弃绑定银行卡", "exit_add_card").show(activity.getSupportFragmentManager(), "frag_exit_add_card_confirm");
	}

}
