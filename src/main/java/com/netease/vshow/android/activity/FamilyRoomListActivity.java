/*
 * Shows a paged grid of hot family rooms loaded from the server in pages of 16. onCreate sets up a
 * pull-to-refresh grid in both directions, binds an AnchorAdapter to the shared anchors list and
 * requests page 1. Each JSON array response is parsed into Anchor objects and appended, and
 * pageNumber advances after every non-empty page. noMoreData is set once a page holds fewer than
 * 16 items or comes back empty. Failures show the full-screen error view on page 1 and a toast on
 * later pages, and both paths end the refresh animation.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.AnchorAdapter;
import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.LoadView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FamilyRoomListActivity extends BaseFragmentActivity implements JsonObjectCallback{

	Context context;

	AnchorAdapter adapter;
	/**
	 * Next page to request. It starts at 1 and rises only after a non-empty page parses, so a
	 * failed request leaves the same page to be asked for again.
	 */
	int pageNumber = 1;
	PullToRefreshGridView gridView;
	private LoadView loadView;
	/**
	 * Backing list handed to the adapter in onCreate; it is changed in place (cleared and
	 * appended), so the adapter keeps seeing the same instance.
	 */
	protected List<Anchor> anchors = new ArrayList<Anchor>();
	/**
	 * Set when a page was short or empty; nothing in this class resets it.
	 */
	boolean noMoreData = false;
	/**
	 * Builds one Anchor per array element, copying each field only when its key is present and not
	 * JSON null, so missing fields keep the Anchor's defaults and plat falls back to 0. A value of
	 * the wrong type makes a getter throw JSONException, which fails the whole page.
	 */
	private List<Anchor> parseAnchors(JSONArray response) throws JSONException {
		List<Anchor> anchors = new ArrayList<Anchor>();
		Anchor anchor;
		JSONObject obj;
		for (int i = 0, j = response.length(); i < j; i++) {
			anchor = new Anchor();
			obj = response.getJSONObject(i);
			if(!obj.isNull("userId")){
				anchor.setUserId(obj.getLong("userId"));
			}
			if(!obj.isNull("ownerId")){
				anchor.setOwnerId(obj.getLong("ownerId"));
			}
			if(!obj.isNull("roomId")){
				anchor.setRoomId(obj.getInt("roomId"));
			}
			int plat = JsonOptionalReader.optInt(obj, "plat", 0);
			anchor.setPlat(plat);
			if(!obj.isNull("live")){
				anchor.setLive(obj.getBoolean("live"));
			}
			if(!obj.isNull("cover")){
				anchor.setCover(obj.getString("cover"));
			}
			if(!obj.isNull("anchorType")){
				anchor.setAnchorType(obj.getInt("anchorType"));
			}
			if(!obj.isNull("anchorCategory")){
				anchor.setAnchorCategory(obj.getInt("anchorCategory"));
			}
			if(!obj.isNull("badgeImageUrl")){
				anchor.setBadgeImageUrl(obj.getString("badgeImageUrl"));
			}
			if(!obj.isNull("familyId")){
				anchor.setFamilyId(obj.getInt("familyId"));
			}
			if(!obj.isNull("memberCount")){
				anchor.setMemberCount(obj.getInt("memberCount"));
			}
			if(!obj.isNull("anchorCount")){
				anchor.setAnchorCount(obj.getInt("anchorCount"));
			}
			if(!obj.isNull("title")){
				anchor.setTitle(obj.getString("title"));
			}
			if(!obj.isNull("beginTime")){
				anchor.setBeginTime(obj.getLong("beginTime"));
			}
			if(!obj.isNull("userNum")){
				anchor.setUserNum(obj.getLong("userNum"));
			}
			if(!obj.isNull("roomType")){
				anchor.setRoomType(obj.getInt("roomType"));
			}
			if(!obj.isNull("roomName")){
				anchor.setRoomName(obj.getString("roomName"));
			}
			anchors.add(anchor);
		}
		return anchors;
	}
	
	private void appendAnchors(List<Anchor> anchors) {
		this.anchors.addAll(anchors);
		// The threshold matches pageSize=16 in the request: a page of 5 marks the end, while a
		// full page of 16 allows another request.
		if(anchors.size() < 16){
			noMoreData = true;
		}
	}
	public void loadPage(int pageNumber, boolean init) {
		// The full-screen loading view appears only for the first page of the initial load; pulls
		// rely on the grid's own indicator.
		if (pageNumber == 1 && init) {
			loadView.showLoading();
		}
		// The argument, not the field, picks the page requested; onSuccess2 and onFailure read the
		// field to decide how to react.
		ApiClient.postObject("http://www.showhall.example/spe-data/api/familyroom/hot.htm?pageSize=16&pageNo="+pageNumber, null, this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_page_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_familyroom_list);
		context = this;
		gridView = (PullToRefreshGridView) findViewById(R.id.familyroom_gridview);
		// Mode BOTH enables pull-down and pull-up; the proxies below label the end layout (false,
		// true) and the start layout (true, false) separately.
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		
		gridView.getLoadingLayoutProxy(false, true).setPullLabel(
				getResources().getString(R.string.pull_to_refresh_pull_label));
		gridView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel(getResources()
						.getString(R.string.pull_to_refresh_refreshing_label));
		gridView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getResources()
						.getString(R.string.pull_to_refresh_release_label));
		gridView.getLoadingLayoutProxy(true, false).setPullLabel(
				getResources().getString(2131100598));
		gridView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				getResources()
						.getString(R.string.pull_to_refresh_refreshing_label));
		gridView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				getResources()
						.getString(R.string.pull_to_refresh_release_label));

		gridView.setOnRefreshListener(new RoomListRefreshListener(FamilyRoomListActivity.this));
		gridView.setOnItemClickListener(new RoomListItemClickListener(FamilyRoomListActivity.this));

		loadView = (LoadView) findViewById(R.id.load);
		loadView.setRetryListener(new RoomListReloadClickListener(FamilyRoomListActivity.this));

		
		adapter = new AnchorAdapter(this, anchors);
		gridView.setAdapter(adapter);

		loadPage(pageNumber, true);
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String response) {
		if (pageNumber == 1) {
			loadView.showError();
		} else {
			String reload_failure = getResources().getString(
					R.string.txt_reload_failure);
			Toast.makeText(context, reload_failure, Toast.LENGTH_SHORT).show();
		}
		gridView.onRefreshComplete();
	}
	@Override
	public void onSuccess2(String url, int statusCode,
			Header[] headers, JSONArray response) {
		Logger.logDebugWithTag("FamilyRoomListActivity", "url----->"+url);
		Logger.logDebugWithTag("FamilyRoomListActivity", "response----->"+response);
		// A page-1 response replaces the list rather than appending to it, so old rooms are
		// dropped when page 1 is loaded again.
		if(pageNumber == 1){
			anchors.clear();
		}
		if(response.length()>0){
			try {
				// Example: page 1 returns 16 rooms, so the list holds 16 and pageNumber becomes 2;
				// page 2 returns 5, giving 21 rooms, noMoreData true and pageNumber 3.
				List<Anchor> anchors = parseAnchors(response);
				appendAnchors(anchors);
				loadView.showContent();
				pageNumber++;
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
				// A parse error leaves pageNumber unchanged, so the same page is requested next
				// time.
				if(pageNumber == 1){
					loadView.showError();
				}else{
					String reload_failure = getResources().getString(
							R.string.txt_reload_failure);
					Toast.makeText(this, reload_failure, Toast.LENGTH_SHORT).show();
				}
			}
		}else{
			// An empty page also ends paging; on page 1 the empty view replaces the grid.
			if(pageNumber == 1){
				loadView.showEmpty();
				noMoreData = true;
			}else{
				noMoreData = true;
				String no_more_data = getResources().getString(
						R.string.no_more_data);
				Toast.makeText(this, no_more_data, Toast.LENGTH_SHORT).show();
			}
		}
		// Called on every outcome so the pull indicator always stops.
		gridView.onRefreshComplete();
	
	}
}
