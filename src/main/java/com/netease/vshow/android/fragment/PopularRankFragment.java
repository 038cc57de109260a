/*
 * Shows one popularity ranking list, fetched from one of two URLs that the region selects.
 * setRegion swaps the URL and refetches only when the region changes, and onCreateView builds the
 * list and fetches as well. loadData and both callbacks check for null views, so calls that come
 * before the view exists are allowed. onSuccess2 parses the JSON array into Rank objects for the
 * adapter, and tapping a row opens that user's profile with the parsed VIP flag.
 */
package com.netease.vshow.android.fragment;

import cz.msebera.android.httpclient.Header;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ProgressBar;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.FreeGiftRankAdapter;
import com.netease.vshow.android.entity.Rank;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.lib.xlistview.XListView;
import com.netease.vshow.android.utils.ProfileNavigator;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.LoadView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PopularRankFragment extends Fragment implements
		OnItemClickListener, JsonObjectCallback {
	private XListView listView;
	private ProgressBar progressBar;
	private FreeGiftRankAdapter adapter;
	private Context context;
	private FragmentManager fragmentManager;
	private LoadView loadView;
	/**
	 * Null until setRegion stores a value, so the first setRegion call always refetches.
	 */
	private String region = null;
	/**
	 * Starts at the default URL, so a fragment whose setRegion is never called still loads it.
	 */
	private String url = "http://www.liveshow.example/spe-data/api/popular-all.htm";

	/**
	 * Builds one Rank per JSON object, in array order; required keys throw JSONException if
	 * absent. isLive and isSvipUser are optional: absent or null leaves the Rank's default, 1
	 * means true and any other number false.
	 */
	private List<Rank> parseRanks(JSONArray arr) throws JSONException {
		List<Rank> ranks = new ArrayList<Rank>();
		for (int i = 0; i < arr.length(); i++) {
			JSONObject object = arr.getJSONObject(i);
			Rank rank = new Rank();
			rank.setAnchorLevel(object.getInt("anchorLevel"));
			rank.setAvatar(object.getString("avatar"));
			rank.setFreeGiftCount(object.getInt("freeGiftCount"));
			rank.setRank(object.getInt("rank"));
			rank.setRoomId(object.getInt("roomId"));
			rank.setUserId(object.getLong("userId"));
			rank.setNick(StringUtils.unescapeHtml(object.getString("nick")).toString());
			rank.setWealthLevel(object.getInt("wealthLevel"));
			if (!object.isNull("isLive"))
				rank.setLive(object.getInt("isLive") == 1 ? true : false);
			if (!object.isNull("isSvipUser")) { // 是否为vip
				rank.setSVipUser(object.getInt("isSvipUser") == 1 ? true : false);
			}
			ranks.add(rank);
		}
		return ranks;
	}

	/**
	 * setRegion may call this before onCreateView, so view updates are skipped while the views are
	 * null, but the request is sent either way.
	 */
	final void loadData() {
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
		ApiClient.postObject(url, null, this);
		if (loadView != null)
			loadView.startLoading();
	}

	public void setRegion(String region) {
		// Repeated calls with the same region send no extra request: setRegion("taiwan") twice
		// posts once. A null argument keeps this.region null, so each such call refetches.
		if (this.region == null || !this.region.equals(region)) {
			this.region = region;
			// Only the exact string "taiwan" picks the regional URL; any other value, null
			// included, selects the default.
			if ("taiwan".equals(this.region)) {
				url = "http://www.liveshow.example/spe-data/api/taiwan/popular-all.htm";
			} else {
				url = "http://www.liveshow.example/spe-data/api/popular-all.htm";
			}
			loadData();
		}
	}

	@Override
	public void onSuccess2(String url, int statusCode, Header[] headers,
			JSONArray response) {
		// A response that arrives before onCreateView is dropped; onCreateView requests again.
		if (adapter == null || progressBar == null || loadView == null)
			return;
		List<Rank> ranks = null;
		try {
			ranks = parseRanks(response);
			loadView.hideAll();
		} catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
			progressBar.setVisibility(View.INVISIBLE);
			loadView.showErrorLayout();
		}
		adapter.setRanks(ranks);
		progressBar.setVisibility(View.INVISIBLE);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		fragmentManager = getActivity().getSupportFragmentManager();
		View view = inflater.inflate(R.layout.freegiftrank, null);
		listView = (XListView) view.findViewById(R.id.list_view);
		// The view gets a new, empty adapter each time it is built, and the request below fills
		// it.
		adapter = new FreeGiftRankAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setOnItemClickListener(this);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		// 异常处理界面
		loadView = (LoadView) view.findViewById(R.id.load_view);
		loadView.setRetryListener(new OnClickListener() {

			public void onClick(View v) {
				loadData();
			}
		});
		loadData();
		return view;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the row through the list's adapter at the clicked position and passes both the
		// user id and the VIP flag parsed in parseRanks.
		Rank rank = (Rank) parent.getAdapter().getItem(position);
		if (rank != null) {

			ProfileNavigator.openProfile(getActivity(),
					String.valueOf(rank.getUserId()), rank.isSVipUser());
		}

	}

	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String message) {
		// Same null guard as onSuccess2, for failures that come before the view exists.
		if (progressBar == null || loadView == null)
			return;
		progressBar.setVisibility(View.INVISIBLE);
		loadView.showErrorLayout();

	}
}
