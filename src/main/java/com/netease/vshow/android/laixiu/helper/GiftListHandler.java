/*
 * Handles the full gift list reply. It parses the gifts, starts preloading their images into
 * ImageLoader's cache, and stores the list on the activity.
 */
package com.netease.vshow.android.laixiu.helper;

import android.text.TextUtils;

import com.netease.vshow.android.laixiu.entity.Gift;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.laixiu.util.EntityParser;
import com.netease.vshow.android.laixiu.util.ImageSpanUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class GiftListHandler extends BaseRespListener {

	final RoomMessageDispatcher dispatcher;

	GiftListHandler(RoomMessageDispatcher dispatcher) {
		super();
		this.dispatcher = dispatcher;
	}

	@Override
	public void dispatchItem(JSONObject jsonObject, int respCode,
			JSONObject respBodyJsonObject) throws JSONException {
		List<Gift> gifts = EntityParser.parseGifts(
				respBodyJsonObject.getJSONArray("giftList"), true, 1);
		for (Gift gift : gifts) {
			// With a null listener the loaded bitmap is only cached, so later displays of the gift
			// icon can hit the cache.
			ImageLoader.getInstance().loadImage(gift.getImageUrl(),
					ImageSpanUtil.thumbnailOptions, null);
			// Tip images are fetched only for advance gifts that have a non-empty tips URL.
			if (gift.isAdvanceGift() && !TextUtils.isEmpty(gift.getTipsUrl())) {
				ImageLoader.getInstance().loadImage(gift.getTipsUrl(),
						ImageSpanUtil.thumbnailOptions, null);
			}
		}
		// loadImage is asynchronous, so the list is stored before the images have finished
		// loading.
		dispatcher.activity.gifts = gifts;
	}

	@Override
	public boolean accepts(String respType, int respCode) {
		// Accepts any type as long as the code is 200.
		return respCode == 200;
	}

}
