/*
 * Deducts a gift's cost from the local balance when a gift broadcast names the user in
 * activity.anchorUser as the sender, then refreshes the shown price.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.laixiu.entity.Gift;
import com.netease.vshow.android.laixiu.entity.User;
import com.netease.vshow.android.laixiu.g.BaseRespListener;

import org.json.JSONException;
import org.json.JSONObject;

// 处理送礼消费

class GiftSpendHandler extends BaseRespListener {
	final LiveGiftListComponent component;

	GiftSpendHandler(LiveGiftListComponent parent) {
		component = parent;
	}

	@Override
	public void dispatchItem(JSONObject jsonObject, int statusCode,
			JSONObject respBodyJsonObject) throws JSONException {
		User currentUser = component.activity.anchorUser;
		String currentUserId = currentUser.getUserId();
		JSONObject fromUserJsonObject = respBodyJsonObject.getJSONObject("fromUser");
		String fromUserId = fromUserJsonObject.getString("userId");
		if (fromUserId.equals(currentUserId)) {
			long giftId = respBodyJsonObject.getLong("giftId");
			int giftNum = respBodyJsonObject.getInt("num");
			Gift gift = component.findGiftById(giftId);
			if (gift != null) {
				// The cost is price times count, so a price of 10 and a num of 3 lower the balance
				// by 30; the result is not floored at zero.
				double decreasedCoins = gift.getPrice() * giftNum;
				double newCCurrency = currentUser.getcCurrency()
						- decreasedCoins;
				currentUser.setcCurrency(newCCurrency);
				// Without a helper the balance is still updated on the user object; only the
				// display is skipped.
				if (component.giftListHelper != null) {
					component.giftListHelper.showPrice(newCCurrency);
				}
			}
		}
	}

	@Override
	public boolean accepts(String action, int statusCode) {
		return statusCode == 200;
	}

}
