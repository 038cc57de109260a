/*
 * Applies a user-info response to the gift list. When the response number is 1024 and the user is
 * the logged-in one, it replaces activity.anchorUser with the parsed user and shows the cCurrency
 * balance.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.laixiu.util.EntityParser;

import org.json.JSONException;
import org.json.JSONObject;

//处理余额
class CoinBalanceHandler extends BaseRespListener {

	final LiveGiftListComponent component;

	CoinBalanceHandler(LiveGiftListComponent parent) {
		component = parent;
	}

	@Override
	public void dispatchItem(JSONObject jsonObject, int statusCode,
			JSONObject respBodyJsonObject) throws JSONException {

		JSONObject user = respBodyJsonObject.getJSONObject("user");
		String userId = user.getString("userId");
		// The int is widened to long so it can be compared with 1024L.
		long uri = jsonObject.getInt("respNo");
		if (1024L == uri && userId != null
				&& userId.equals(LoginInfo.getUserId())) {
			// getDouble throws if "cCurrency" or "boquan" is absent, and this happens before
			// anchorUser is replaced.
			double cCurrency = user.getDouble("cCurrency");
			double boquan = user.getDouble("boquan");
			component.activity.anchorUser = EntityParser.parseUserBrief(user,
					null);
			component.giftListHelper.showPrice(cCurrency);
		}

	}

	@Override
	public boolean accepts(String action, int statusCode) {
		return statusCode == 200;
	}
}
