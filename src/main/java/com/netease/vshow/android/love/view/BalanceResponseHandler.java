/*
 * Handles the reply to the balance request. On code 200 with a cCurrency field, it stores the
 * value on the activity's user when one exists, then shows it in the popup's balance label.
 */
package com.netease.vshow.android.love.view;

import org.json.JSONException;
import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.g.BaseRespListener;

import org.json.JSONObject;

public class BalanceResponseHandler extends BaseRespListener {

	final LoveGiftPopup popup;

	public BalanceResponseHandler(LoveGiftPopup popup) {
		this.popup = popup;
	}

	@Override
	public void dispatchItem(JSONObject req, int errorCode, JSONObject object) throws JSONException {
		if (errorCode == 200 && !object.isNull("cCurrency")) {
			double balance = object.getDouble("cCurrency");
			if (popup.activity.user != null) {
				popup.activity.user.setcCurrency(balance);
			}
			// The cast to long drops the fraction, so a balance of 12.9 shows as 12.
			popup.balanceText.setText(popup.activity
					.getResources().getString(R.string.gift_curcurrency)
					+ ":" + (long) balance);
		}
	}

}
