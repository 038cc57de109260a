/*
 * Fills the recharge window's account texts from the user card reply. The mail field is appended
 * to the mail label. The balance is formatted by DateUtils.formatNumber and placed between the
 * current-balance label and the beeCoin text. Both texts are set inside one try block: a missing
 * mail field leaves both unchanged, and a missing balance changes only the mail text. A failed
 * request changes nothing.
 */
package com.netease.vshow.android.view;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.DateUtils;

import org.json.JSONObject;

/**
 * 获取用户卡信息回调
 */
class UserCardCallback implements JsonArrayCallback {

	final RechargePopWindow popWindow;

	UserCardCallback(RechargePopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		try {
			String mailOrName = response.getString("mail");
			String mailTextVal = popWindow.context.getResources().getString(
					R.string.mail) + mailOrName;
			popWindow.mailText.setText(mailTextVal);
			String balanceVal = popWindow.context.getResources().getString(
					R.string.currentBeeCoinTxt);
			double amount = response.getDouble("balance");
			String beeCoinTxt = popWindow.context.getResources().getString(
					R.string.beeCoin);
			popWindow.balanceText.setText(balanceVal
					+ DateUtils.formatNumber(amount) + beeCoinTxt);
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String responseAsString) {

	}

}
