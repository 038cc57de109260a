/*
 * Fetches contribution rankings for two tabs and hands each result to a DataLoadListener as a
 * RankAdapter. loadRanks picks the request by tab index: 0 asks for the overall ranking and 1 for
 * one anchor's ranking, both capped at 50 entries. The callback classes parse the response with
 * parseRanks and fill the cached adapter for that tab, so each tab reuses one adapter across
 * reloads.
 */
package com.netease.vshow.android.laixiu.home;

import android.content.Context;

import com.netease.vshow.android.laixiu.adapter.RankAdapter;
import com.netease.vshow.android.laixiu.entity.Rank;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.util.EntityParser;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RankLoader {
	private Context context;
	/**
	 * One lazily created adapter per tab, indexed by tab 0 or 1.
	 */
	private RankAdapter[] adapters;
	/**
	 * Package-visible so the callback classes can report results through it.
	 */
	DataLoadListener callback;
	
	public RankLoader(Context context, DataLoadListener callback, int count) {
		this.context = context;
		this.callback = callback;
		adapters = new RankAdapter[2];
	}
	
	/**
	 * index must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
	 */
	RankAdapter getAdapter(int index) {
		RankAdapter adapter = adapters[index];
		if (adapter == null) {
			adapters[index] = new RankAdapter(context);
			adapter = adapters[index];
		}
		return adapter;
	}
	
	/**
	 * For tab 1 the list starts with a summary Rank that holds only allCost. Entry ranks still
	 * count from 1 but sit at positions 1 onward, so two entries give [summary, rank1, rank2]. A
	 * missing rankList returns just that summary, or an empty list for other tabs. A bad element
	 * ends parsing and keeps the ranks read before it.
	 */
	public static List<Rank> parseRanks(JSONObject json, int tabIndex) {
		List<Rank> ranks = new ArrayList<Rank>();
		JSONArray array = EntityParser.optJsonArray(json, "rankList");
		// tab 1 starts with a summary entry carrying the total cost
		if (tabIndex == 1) {
			double allCost = EntityParser.optDouble(json, "allCost", 0);
			Rank rank = new Rank();
			rank.setAllCost(allCost);
			ranks.add(rank);
		}
		if (array == null) {
			return ranks;
		}
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				Rank rank = new Rank();
				rank.setRank(i + 1);
				rank.setAvatar(EntityParser.optString(item, "avatar"));
				rank.setUserId(EntityParser.optString(item, "userId"));
				rank.setNick(StringUtils.unescapeHtml(EntityParser.optString(item, "nick")));
				rank.setAllCost(EntityParser.optDouble(item, "allCost", 0));
				rank.setSex(EntityParser.optInt(item, "sex", 1));
				rank.setWealthScore(EntityParser.optLong(item, "wealthScore", 0L));
				rank.setWealthLevel(EntityParser.optInt(item, "wealthLevel", 0));
				rank.setVerified(EntityParser.optInt(item, "verified", -1));
				ranks.add(rank);
			}
		} catch (JSONException e) {
			Logger.logThrowable(e);
		}
		return ranks;
	}
	
	public void loadTotalRanks() {
		ApiRequest.getContributionRank(50, new RankTabZeroCallback(this));
	}
	
	public void loadRanksFor(String userId) {
		ApiRequest.getAnchorContributionRank(userId, 50, new RankTabOneCallback(this));
	}
	
	public void loadRanks(int tabIndex, String userId) {
		// Tab indexes other than 0 and 1 start no request.
		switch (tabIndex) {
		case 0:
			loadTotalRanks();
			break;
		case 1:
			loadRanksFor(userId);
			break;
		}
	}
}
