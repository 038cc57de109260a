/*
 * Drives the first add-card screen: it loads the supported-bank list through
 * BankInfoQueryListener, then looks up the typed card number through CardInfoQueryListener, which
 * opens the second screen. Both listeners share the presenter's cardNo and bankInfoJson fields.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.discount.ItemGroup;
import com.netease.epay.sdk.net.BankListResponse;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.ActivityCallback;
import com.netease.epay.sdk.ui.activity.AddCardFirstActivity;
import com.netease.epay.sdk.util.SdkUtils;

public class AddCardFirstPresenter implements ActivityCallback {

	AddCardFirstActivity activity;
	String cardNo;
	String bankInfoJson;// 支持银行列表的json格式
	private IOnResponseListener bankInfoListener;
	private IOnResponseListener cardInfoListener;

	/**
	 * The listeners are built before the exit check. When the intent asks to finish all pages, the
	 * activity is finished and the constructor returns without binding the listeners to it.
	 */
	public AddCardFirstPresenter(AddCardFirstActivity v) {
		bankInfoListener = new BankInfoQueryListener(this);
		cardInfoListener = new CardInfoQueryListener(this);
		activity = v;
		if (activity.getIntent() != null && activity.getIntent().getBooleanExtra("epaysdk_it_onlyaddcard_finish_all_page", false)) {
			activity.finish();
			return;
		}

		bankInfoListener.setActivity(activity);
		cardInfoListener.setActivity(activity);
	}

	/**
	 * Only a list with exactly one group changes the hint: a title of "credit" asks for a credit
	 * card number, and any other title asks for a debit card number.
	 */
	void showCardTypeHint(BankListResponse response) {
		if (response.banks != null && response.banks.size() == 1) {
			String cardType = ((ItemGroup) response.banks.get(0)).title;
			if ("credit".equals(cardType)) {
				activity.setCardNumHint("输入信用卡卡号");
			} else
				activity.setCardNumHint("输入储蓄卡卡号");
		}

	}

	@Override
	public void showLoading() {
		activity.showAddCardView("添加银行卡", "请添加持卡人本人的银行卡", true);
		queryBankInfo();
	}

	@Override
	public void showError(String cardNum) {
		// Kept for CardInfoQueryListener, which forwards it to the next screen.
		cardNo = cardNum;
		BaseRequest request = new BaseRequest(true, true);
		request.addParam("cardNo", cardNum);
		request.startRequest("query_card_info.htm", cardInfoListener);
	}

	@Override
	public void hideLoading() {
		if(PayState.isRunning||PayState.currentPage==3||PayState.currentPage==2){
			PayState.currentStep = PayState.currentPage;
			activity.finish();
		}else
			SdkUtils.finishWithError(activity, "-100", "用户手动退出该业务");
		
	}

	protected void queryBankInfo() {
		BaseRequest request = new BaseRequest(true, true);
		request.startRequest("query_bank_info.htm", bankInfoListener);
	}

}
