/*
 * Handles the response for one anchor's contribution ranking. On success it parses with tab index
 * 1, so the list begins with the total-cost entry, then refreshes the tab 1 adapter and reports
 * success with type 0. On failure it reports type 0 with no adapter.
 */
package com.netease.vshow.android.laixiu.home;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.adapter.RankAdapter;
import com.netease.vshow.android.laixiu.entity.Rank;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import java.util.List;

class RankTabOneCallback implements JsonArrayCallback {
	final RankLoader loader;
	
	/*package-local*/ RankTabOneCallback(RankLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onFailure(String requestUri, int statusCode, Header[] headers, Throwable error, String content) {
		loader.callback.onLoadResult(0, false, null);
	}

	@Override
	public void onSuccess(String requestUri, int statusCode, Header[] headers, JSONObject data) {
		List<Rank> ranks = loader.parseRanks(data, 1);
		RankAdapter adapter = loader.getAdapter(1);
		adapter.setRanks(ranks);
		loader.callback.onLoadResult(0, true, adapter);
	}
}
