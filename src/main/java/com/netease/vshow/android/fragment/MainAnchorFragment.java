/*
 * Shows one anchor type's anchors as a two-column grid that is loaded page by page from the
 * server, and reports the grid's content height to the host activity. requestAnchors posts a page
 * request. Its AnchorListCallback writes back into anchors, pageNo, loaded, noMoreData and the
 * loading views, then calls addAnchors2 and onPageLoaded. onPageLoaded measures the grid through
 * updateGridHeight, which passes the height to the host listener. The first page is requested when
 * the page becomes visible or resumes, or through reload; later pages come through loadNextPage.
 */
package com.netease.vshow.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.MainActivity;
import com.netease.vshow.android.adapter.AnchorLocationAdapter;
import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.listener.AccessCallback;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.LoadView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MainAnchorFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Index of this page, taken from the arguments. It is sent with every host callback so the
	 * host can tell pages apart.
	 */
	int position;
	private String anchorType;

	protected GridView simpleGridView;

	protected List<Anchor> anchors = new ArrayList<Anchor>();

	protected MainActivity activity;
	protected BaseAdapter adapter;

	/**
	 * Next page to request, starting at 1; onPageLoaded advances it and reload resets it.
	 */
	int pageNo = 1;
	
	/**
	 * True once a page has been shown or a parse error was reported. While it is false, onResume
	 * and setUserVisibleHint request again.
	 */
	boolean loaded = false;
	AccessCallback hostListener;

	protected ProgressBar loadingViewContainer;

	private boolean viewCreated = false;

	/**
	 * Set when a page comes back shorter than 26 items or empty. It stops loadNextPage from
	 * sending requests until the next requestAnchors clears it.
	 */
	boolean noMoreData = false;

	/**
	 * Measured once from the first grid item and reused for every height calculation.
	 */
	private int itemHeight;
	private int gridHeight;
	
	private int parentId = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (MainActivity) activity;

		try {
			hostListener = this.activity;
		} catch (ClassCastException e) {
			Logger.logErrorWithTag("MainAnchorFragment", e.getMessage());
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with an arguments Bundle holding anchorType and position.
		anchorType = getArguments().getString("anchorType");
		position = getArguments().getInt("position");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.main_anchor_fragment, null);

		simpleGridView = (GridView) rootView
				.findViewById(R.id.gv_mobidlive_grid);
		simpleGridView.setOnItemClickListener(this);

		adapter = new AnchorLocationAdapter(activity, anchors, anchorType);
		simpleGridView.setAdapter(adapter);

		loadingViewContainer = (ProgressBar) rootView
				.findViewById(R.id.home_loading_container);

		loadView = (LoadView) rootView.findViewById(R.id.load_view);

		viewCreated = true;

		return rootView;
	}
	
	public void reload(int parentId){
		// Going back to page 1 makes the callback clear the list before adding the new region's
		// anchors.
		pageNo = 1;

		this.parentId = parentId;
		
		if(adapter != null){
			((AnchorLocationAdapter)adapter).setLocationMode(parentId);
		}
		
		// Before the view exists, only the region is stored; a later request picks it up from
		// parentId.
		if(viewCreated){
			requestAnchors(false, parentId);
		}else {
			Logger.logDebugWithTag("devuser", "reLoad()" + String.valueOf(viewCreated));
		}
	}

	private void requestAnchors(final boolean silent, int pid) {
		// Both flags are reset before every request; the callback sets them again from the
		// response.
		loaded = false;
		noMoreData = false;
		
		if (hostListener != null) {
			hostListener.onContentLoaded(position, this, pageNo);
		}
		
		loadingViewContainer.setVisibility(View.VISIBLE);

		if(!silent){
			loadView.startLoading();
		}
		RequestParams rp = new RequestParams();
		String url = null;
	
		// The page size 26 must match the short-page test in addAnchors2. The debug URL carries
		// type, size and page in its path and query, and sends no pid.
		if (!AppConstants.debugEnabled) {
			rp.put("typeId", anchorType);
			rp.put("pid", pid);
			rp.put("pageNo", pageNo);
			rp.put("pageSize", 26);
			url = "http://www.live-portal.example/spe-data/api/index/2.5/anchorList.htm";
		} else {
			url = "http://www.live-portal.example/spe-data/api/taiwan/anchors-" + anchorType + ".htm?pageSize=26&pageNo=" + pageNo;
		}

		ApiClient.postObject(url, rp, new AnchorListCallback(this, silent));
	}
	
	final void onPageLoaded(){
		// The grid height is measured before the adapter is notified. pageNo moves on only after a
		// page is shown, e.g. from 1 to 2 after the first page.
		loadingViewContainer.setVisibility(View.INVISIBLE);
		loaded = true;
		
		updateGridHeight(simpleGridView);
		
		adapter.notifyDataSetChanged();
		pageNo++;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long rowid) {
		Anchor anchor = anchors.get(position);
		// For this room type, vliveStyle picks the screen: 1 calls openLXHome, and 2 opens the
		// special page only when a URL is present and otherwise opens nothing. A value of 0, or
		// any other value, opens the live room.
		if (anchor.getRoomType() == Anchor.V_ROOM_TYPE) {
			switch (anchor.getVLiveStyle()) {
			case 0:
				ActivityNavigator.openLiveRoom(activity, anchor.getRoomId(), anchor.getRoomType(),anchor.getPlat());
				break;
			case 1:
				ActivityNavigator.openLXHome(activity);
				break;
			case 2:
				if (!TextUtils.isEmpty(anchor.getVLiveUrl())) {
					ActivityNavigator.openSpecialPage(activity, anchor.getRoomName(), anchor.getVLiveUrl());
				}
				break;
			default:
				ActivityNavigator.openLiveRoom(activity, anchor.getRoomId(), anchor.getRoomType(),anchor.getPlat());
				break;
			}

		} else {
			ActivityNavigator.openLiveRoom(activity, anchor.getRoomId(), anchor.getRoomType(),anchor.getPlat());
		}

		activity.overridePendingTransition(R.anim.scale_in_short,
				R.anim.stay_exit);

		// Only the first twelve grid positions, 0 to 11, are tracked, as events numbered 1 to 12.
		if (position <= 11) {
			DATracker.getInstance().trackEvent("home_zhubo_" + (position + 1),
					"首页", "内容区-第" + (position + 1) + "个视频主播");
		}
	}

	List<Anchor> parseAnchors(JSONArray jsonArray)
			throws JSONException {
		// A missing required key such as ownerId, roomId, live, crowd, sex, level, avatar, userNum
		// or roomType throws JSONException and loses the whole page.
		List<Anchor> anchors = new ArrayList<Anchor>();
		for (int i = 0; i < jsonArray.length(); i++) {
			Anchor anchor = new Anchor();

			JSONObject jsonObject = jsonArray.getJSONObject(i);
			if (!jsonObject.isNull("userId")) {
				anchor.setUserId(jsonObject.getLong("userId"));
			}

			anchor.setOwnerId(jsonObject.getLong("ownerId"));
			anchor.setRoomId(jsonObject.getInt("roomId"));
			if (!jsonObject.isNull("nick")) {
				anchor.setNick(StringUtils.unescapeHtml(jsonObject.getString("nick"))
						.toString());
			}

			if (!jsonObject.isNull("promText")
					&& !StringUtils.isEmpty(jsonObject.getString("promText"))) {
				anchor.setNick(StringUtils.unescapeHtml(jsonObject
						.getString("promText")));
			}

			if (!jsonObject.isNull("province")) {
				anchor.setProvince(jsonObject.getString("province"));
			}

			if (!jsonObject.isNull("city")) {
				anchor.setCity(jsonObject.getString("city"));
			}

			anchor.setLive(jsonObject.getBoolean("live"));
			if (!jsonObject.isNull("duration")) {
				anchor.setDuration(jsonObject.getString("duration"));
			}
			anchor.setCrowd(jsonObject.getInt("crowd"));
			if (!jsonObject.isNull("anchorType")) {
				anchor.setAnchorType(jsonObject.getInt("anchorType"));
			}
			if (!jsonObject.isNull("anchorCategory")) {
				anchor.setAnchorCategory(jsonObject.getInt("anchorCategory"));
			}
			if (!jsonObject.isNull("badge")) {
				anchor.setBadge(jsonObject.getString("badge"));
			}
			anchor.setSex(jsonObject.getInt("sex"));
			anchor.setLevel(jsonObject.getInt("level"));
			anchor.setAvatar(jsonObject.getString("avatar"));
			anchor.setUserNum(jsonObject.getLong("userNum"));
			anchor.setRoomType(jsonObject.getInt("roomType"));
			// Family rooms take their cover from familyCover, and all other rooms from cover.
			if (anchor.getRoomType() == Anchor.FAMILY_ROOM_TYPE) {
				if (!jsonObject.isNull("familyCover")) {
					anchor.setCover(jsonObject.getString("familyCover"));
				}
			} else {
				if (!jsonObject.isNull("cover")) {
					anchor.setCover(jsonObject.getString("cover"));
				}
			}

			if (!jsonObject.isNull("roomName")) {
				anchor.setRoomName(jsonObject.getString("roomName"));
			}

			if (!jsonObject.isNull("goldenSkinType")) {
				anchor.setGoldenSkinType(jsonObject.getInt("goldenSkinType"));
			}

			if (!jsonObject.isNull("tag")) {
				anchor.setTag(jsonObject.getString("tag"));
			}

			anchor.setPlat(JsonOptionalReader.optInt(jsonObject, "plat", 0));

			if (!jsonObject.isNull("vliveStyle")) {
				anchor.setVLiveStyle(jsonObject.getInt("vliveStyle"));
			}

			if (!jsonObject.isNull("vliveUrl")) {
				anchor.setVLiveUrl(jsonObject.getString("vliveUrl"));
			}

			anchors.add(anchor);
		}
		return anchors;
	}

	void addAnchors2(List<Anchor> data) {
		Logger.logDebugWithTag("MainAnchorFragment", "(addAnchors(List<Anchor> data)----->"
				+ data.size());

		// Duplicates are dropped by Anchor's equals, so a page that overlaps earlier ones adds
		// only new anchors.
		for (Anchor anchor : data) {
			if (!anchors.contains(anchor)) {
				anchors.add(anchor);
			}
		}

		Logger.logDebugWithTag("MainAnchorFragment", "(anchors----->" + anchors.size());

		// a page shorter than the page size is the last one
		if(data.size() < 26){
			noMoreData = true;
		}
	}

	/**
	 * Assigned in onCreateView and used by the callback for the loading, empty and error states.
	 */
	LoadView loadView;

	public void loadNextPage() {
		// When paging is over or the view is not created, the host still gets onLoadFinished with
		// the current gridHeight.
		if (viewCreated && !noMoreData) {
			requestAnchors(true, parentId);
		} else {
			if (noMoreData) {
				String text = activity.getResources().getString(
						R.string.anchorlist_is_fully_loaded);
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
			if (hostListener != null) {
				hostListener.onLoadFinished(position, this, gridHeight);
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibility) {
		super.setUserVisibleHint(isVisibility);
		// This can run before onCreateView, so viewCreated guards the first request made when the
		// page becomes visible.
		if (isVisibility && viewCreated && !loaded) {
			requestAnchors(false, parentId);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getUserVisibleHint() && !loaded) {
			requestAnchors(false, parentId);
		}
	}
	
	public void updateGridHeight(GridView gridView) {
		gridHeight = 0;
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		// measure(0, 0) measures the first item with unspecified size, and the result is cached in
		// itemHeight.
		if (itemHeight == 0) {
			View listItem = listAdapter.getView(0, null, gridView);
			listItem.measure(0, 0);
			itemHeight = listItem.getMeasuredHeight();
		}

		// two items per row
		if (listAdapter.getCount() % 2 == 1) {
			// Example: 5 anchors with itemHeight 300 give (5 + 1) / 2 = 3 rows, or 900 pixels,
			// before the padding is added.
			gridHeight = ((listAdapter.getCount() + 1) / 2) * itemHeight;
		} else if (listAdapter.getCount() % 2 == 0) {
			gridHeight = (listAdapter.getCount() / 2) * itemHeight;
		}

        gridHeight += 2*activity.getResources().getDimensionPixelOffset(R.dimen.page_padding);

		gridView.setFocusable(false);
        gridView.setFocusableInTouchMode(false);

		if (hostListener != null) {
			hostListener.onLoadFinished(position, this, gridHeight);
		}
	}

	public void notifyGridHeight() {
		// Sends the last height again, but only after one has been computed.
		if (gridHeight > 0 && hostListener != null) {
			hostListener.onLoadFinished(position, this, gridHeight);
		}
	}
}
