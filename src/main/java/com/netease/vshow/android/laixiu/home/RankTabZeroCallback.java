/*
 * Handles the overall contribution ranking response. On success it parses with tab index 0, so no
 * summary entry is added, stores the ranks in the tab 0 adapter and reports it. On failure it
 * reports failure with a null adapter; both tabs report the same load type 0.
 */
package com.netease.vshow.android.laixiu.home;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.adapter.RankAdapter;
import com.netease.vshow.android.laixiu.entity.Rank;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import java.util.List;

/*package-local*/ class RankTabZeroCallback implements JsonArrayCallback {
	final RankLoader loader;
	
	/*package-local*/ RankTabZeroCallback(RankLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onFailure(String requestUri, int statusCode, Header[] headers, Throwable error, String content) {
		loader.callback.onLoadResult(0, false, null);
	}

	@Override
	public void onSuccess(String requestUri, int statusCode, Header[] headers, JSONObject data) {
		List<Rank> ranks = loader.parseRanks(data, 0);
		RankAdapter adapter = loader.getAdapter(0);
		adapter.setRanks(ranks);
		loader.callback.onLoadResult(0, true, adapter);
	}
}
