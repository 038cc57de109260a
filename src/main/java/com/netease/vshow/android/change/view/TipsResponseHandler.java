/*
 * Fills the content view's banner from the tips response. data.tips is parsed into DetailEntity
 * items: a non-empty list shows the banner and binds the items with the argument 1, and an empty
 * list hides it. A failed request or any exception, such as a missing data object or a null
 * response, leaves the banner as it was.
 */
package com.netease.vshow.android.change.view;

import cz.msebera.android.httpclient.Header;

import android.view.View;

import com.netease.vshow.android.change.entity.DetailEntity;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

import java.util.ArrayList;

class TipsResponseHandler implements JsonArrayCallback {
	final DynamicContentView view;

	TipsResponseHandler(DynamicContentView view) {
		this.view = view;
	}

	@Override
	public void onFailure(String s, int i, Header[] headers,
			Throwable throwable, String errResponse) {

	}

	@Override
	public void onSuccess(String response, int i, Header[] headers,
			JSONObject jsonObject) {
		try {
			JSONObject data = jsonObject.getJSONObject("data");
			ArrayList<DetailEntity> entities = ChangeJsonParser
					.parseBannerList(data.getJSONArray("tips"));
			if (entities != null && entities.size() > 0) {
				view.bannerView.setVisibility(View.VISIBLE);
				view.bannerView.bind(entities, 1);
			} else {
				view.bannerView.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}

	}
}
