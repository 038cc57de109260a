/*
 * Shows two contribution rank lists, one per tab, inside a RoomActivity. The fragment registers
 * with the activity as a message listener on attach, sends currentRank2 and cAnchorRank requests
 * through it, and fills each list from the matching reply in onMessage. Both list views are built
 * once in onCreate, so they outlive view recreation and are re-parented into the container each
 * time onCreateView runs. A Timer task clears the stored ranks every minute and requests fresh
 * ones, and the page counters step forward with each accepted reply.
 */
package com.netease.vshow.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.netease.vshow.android.R;
import com.netease.vshow.android.action.FamilyRankAction;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.ContributeRankAdapter;
import com.netease.vshow.android.blur.LiveBlurListView;
import com.netease.vshow.android.entity.ContributeRank;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.lib.xlistview.XListView;
import com.netease.vshow.android.lib.xlistview.XListViewListener;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.VShowJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FamilyContributeRankFragment extends Fragment
		implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, MessageListener, XListViewListener {

	private ContributeRankAdapter roomRankAdapter;
	private ContributeRankAdapter anchorRankAdapter;

	private FrameLayout container;
	private RadioButton anchorTab;
	private RadioButton roomTab;

	private XListView roomRankList;
	private XListView anchorRankList;

	/**
	 * Sent as the request limit; a reply shorter than this marks the last page of that list.
	 */
	private int pageSize = 30;
	/**
	 * Count of accepted replies for each list, used as the page index when computing the next
	 * start offset.
	 */
	private int roomPage;
	private int anchorPage;

	private RadioGroup tabGroup;
	private RoomActivity roomActivity;

	/**
	 * 0 while the room list is shown, 1 while the anchor list is shown; onLoadMore uses it to pick
	 * which request to send.
	 */
	private int currentTab = 0;

	private Timer refreshTimer;
	private TimerTask refreshTask;

	/**
	 * onCreate replaces this array with two resource strings; onMessage writes index 0 to the room
	 * tab and index 1 to the anchor tab.
	 */
	private static String[] tabTitles = { "场贡献榜", "主播贡献榜" };

	/**
	 * Appends each source entry that dest doesn't already contain, as judged by
	 * ContributeRank.equals, keeping dest's order, so repeats inside the reply are dropped too.
	 * Each contains call scans dest, so cost grows with both list sizes.
	 */
	private void mergeRanks(List<ContributeRank> dest, List<ContributeRank> source) {
		for (ContributeRank rank : source) {
			if (!dest.contains(rank)) {
				dest.add(rank);
			}
		}
	}

	/**
	 * Builds both list views and adapters and resets paging and stored ranks; roomActivity must
	 * already be set, which onAttach does before onCreate calls this.
	 */
	private void initLists() {
		roomPage = 0;
		anchorPage = 0;
		roomRanks = null;
		anchorRanks = null;

		// An empty header this tall pushes each list's first row down by the control panel height
		// plus the tab group height.
		float headerHeight = roomActivity.getResources().getDimension(R.dimen.live_control_panel_height)
				+ roomActivity.getResources().getDimension(R.dimen.tab_group_height);

		roomRankList = new LiveBlurListView(roomActivity);
		roomRankAdapter = new ContributeRankAdapter(roomActivity);
		roomRankList.setOnItemClickListener(this);
		// Load-more starts off and is switched on by the first accepted reply.
		roomRankList.setPullRefreshEnable(false);
		roomRankList.setPullLoadEnable(false);
		roomRankList.setXListViewListener(this);
		roomRankList.setHeaderDividersEnabled(false);
		roomRankList.setFooterDividersEnabled(false);
		roomRankList.getFooterView().setHintTextColor(0xffffffff);

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) headerHeight);

		View header = new View(roomActivity);
		header.setLayoutParams(params);
		roomRankList.addHeaderView(header);
		roomRankList.setAdapter(roomRankAdapter);

		anchorRankList = new LiveBlurListView(roomActivity);
		anchorRankAdapter = new ContributeRankAdapter(roomActivity);
		// Only the anchor adapter runs in anchor mode; the room adapter keeps its default.
		anchorRankAdapter.setAnchorMode(true);
		anchorRankList.setOnItemClickListener(this);
		anchorRankList.setPullRefreshEnable(false);
		anchorRankList.setXListViewListener(this);
		anchorRankList.setPullLoadEnable(false);
		anchorRankList.setHeaderDividersEnabled(false);
		anchorRankList.setFooterDividersEnabled(false);
		anchorRankList.getFooterView().setHintTextColor(0xffffffff);

		roomRankList.setDividerHeight(0);
		anchorRankList.setDividerHeight(0);

		// A second header View is needed because one View can't be added to two lists.
		View replaceHeader = new View(roomActivity);
		replaceHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) headerHeight));
		anchorRankList.addHeaderView(replaceHeader);

		anchorRankList.setAdapter(anchorRankAdapter);
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int id) {
		// State changes only on a real switch; re-checking the current tab does nothing. Position
		// 0 is the blank header, so setSelection(0) scrolls the newly shown list to its top.
		switch (id) {
			case R.id.room_contribute_room_tab:
				if (currentTab == 1) {
					currentTab = 0;
					roomRankList.setVisibility(View.VISIBLE);
					anchorRankList.setVisibility(View.INVISIBLE);
					if (roomRanks != null && roomRanks.size() > 0) {
						roomRankList.setSelection(0);
					}
				}
				break;
			case R.id.room_contribute_anchor_tab:
				if (currentTab == 0) {
					currentTab = 1;
					roomRankList.setVisibility(View.INVISIBLE);
					anchorRankList.setVisibility(View.VISIBLE);
					if (anchorRanks != null && anchorRanks.size() > 0) {
						anchorRankList.setSelection(0);
					}
				}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLists();
		// Fires first after 60,000 ms and then every 60,000 ms on the Timer's own thread, not the
		// UI thread; onDestroy cancels it.
		refreshTimer = new Timer();
		refreshTask = new RankRefreshTask(this);
		refreshTimer.scheduleAtFixedRate(refreshTask, 1 * 60 * 1000, 1 * 60 * 1000);

		// tabTitles is static, so this replaces the titles shared by every instance.
		tabTitles = new String[2];
		tabTitles[0] = roomActivity.getResources().getString(R.string.room_title_anchor_rank);
		tabTitles[1] = roomActivity.getResources().getString(R.string.room_title_room_rank);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contribute_rank2, null);
		this.container = (FrameLayout) view.findViewById(R.id.container);
		tabGroup = (RadioGroup) view.findViewById(R.id.room_contribute_tab_group);
		tabGroup.setOnCheckedChangeListener(this);

		roomTab = (RadioButton) view.findViewById(R.id.room_contribute_room_tab);
		anchorTab = (RadioButton) view.findViewById(R.id.room_contribute_anchor_tab);

		// Both lists sit stacked in the FrameLayout; visibility decides which one shows, starting
		// with the room list.
		anchorRankList.setVisibility(View.INVISIBLE);

		// The lists survive view recreation, so one still attached to an earlier container must be
		// removed first; adding a View that already has a parent throws IllegalStateException.
		if (roomRankList.getParent() != null) {
			((ViewGroup) roomRankList.getParent()).removeView(roomRankList);
		}
		if (anchorRankList.getParent() != null) {
			((ViewGroup) anchorRankList.getParent()).removeView(anchorRankList);
		}
		this.container.addView(roomRankList);
		this.container.addView(anchorRankList);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		refreshTimer.cancel();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onMessage(String msgType, int clientNo, int result, JSONObject data, JSONObject chatParams)
			throws JSONException {

		// Only replies with clientNo 200 are used. The first reply after a reset (ranks null)
		// becomes the list and enables load-more; later replies are merged and end the load-more
		// footer. Example: a 30-entry reply keeps load-more on and moves roomPage to 1, while a
		// 12-entry reply turns it off.
		if (msgType.equals("currentRank2") && clientNo == 200) {
			roomTab.setText(tabTitles[0]);
			List<ContributeRank> tempRoomRanks = VShowJsonParser.parseContributeRanks(data.getJSONArray("currentRank"));
			if (roomRanks != null) {
				mergeRanks(roomRanks, tempRoomRanks);
				roomRankList.stopLoadMore();
			} else {
				roomRanks = tempRoomRanks;
				roomRankList.setPullLoadEnable(true);
			}
			if (tempRoomRanks.size() < pageSize) {
				roomRankList.setPullLoadEnable(false);
			}
			// The counter advances even when merging added nothing new.
			roomPage += 1;
			// show the first 8 ranks
			if (roomRanks.size() > 8) {
				roomRanks = roomRanks.subList(0, 8);
			}
			roomRankAdapter.setRanks(roomRanks);
		} else if (msgType.equals("cAnchorRank") && clientNo == 200) {
			// Same steps as the room branch, applied to the anchor list and its counter.
			anchorTab.setText(tabTitles[1]);
			List<ContributeRank> tempAnchorRanks = VShowJsonParser.parseContributeRanks(data.getJSONArray("currentRank"));
			if (anchorRanks != null) {
				mergeRanks(anchorRanks, tempAnchorRanks);
				anchorRankList.stopLoadMore();
			} else {
				anchorRanks = tempAnchorRanks;
				anchorRankList.setPullLoadEnable(true);
			}
			if (tempAnchorRanks.size() < pageSize) {
				anchorRankList.setPullLoadEnable(false);
			}
			anchorPage += 1;
			if (anchorRanks.size() > 8) {
				anchorRanks = anchorRanks.subList(0, 8);
			}
			anchorRankAdapter.setRanks(anchorRanks);
		}
	}

	@Override
	public void onLoadMore() {
		// Requests the next page for the visible tab only; start is pageSize times the pages
		// already received, e.g. 30 × 2 = 60 after two replies. The reply returns through
		// onMessage.
		if (currentTab == 0) {
			FamilyRankAction roomAction = new FamilyRankAction();
			roomAction.setAction("currentRank2");
			roomAction.setLimit(pageSize);
			roomAction.setStart(pageSize * roomPage);
			roomActivity.sendRequest(roomAction.toString());
		} else if (currentTab == 1) {
			FamilyRankAction roomAction = new FamilyRankAction();
			roomAction.setAction("cAnchorRank");
			roomAction.setLimit(pageSize);
			roomAction.setStart(pageSize * anchorPage);
			roomActivity.sendRequest(roomAction.toString());
		}
	}

	/**
	 * Requests the first page of both lists with no start offset, adding the room's event id when
	 * the activity has a room. Replies merge into the stored lists unless these were first set to
	 * null, as RankRefreshTask does.
	 */
	public void requestRanks() {
		FamilyRankAction roomAction = new FamilyRankAction();
		roomAction.setAction("currentRank2");
		roomAction.setLimit(pageSize);
		if (roomActivity.getRoom() != null) {
			roomAction.setRoomEventId(roomActivity.getRoom().getRoomEventId());
		}
		roomActivity.sendRequest(roomAction.toString());

		FamilyRankAction anchorAction = new FamilyRankAction();
		anchorAction.setAction("cAnchorRank");
		anchorAction.setLimit(pageSize);
		if (roomActivity.getRoom() != null) {
			anchorAction.setRoomEventId(roomActivity.getRoom().getRoomEventId());
		}
		roomActivity.sendRequest(anchorAction.toString());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a RoomActivity; any other activity makes this cast throw
		// ClassCastException.
		this.roomActivity = (RoomActivity) activity;
		// Undone in onDetach, so a detached fragment stops receiving replies.
		this.roomActivity.addChatMessage(this);
		this.roomActivity.onRoomStateChanged(11);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.roomActivity.removeChatMessage(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		try {
			// Casts to ContributeRank; when the item isn't one, the exception is swallowed and the
			// click does nothing.
			ContributeRank rank = (ContributeRank) adapterView.getAdapter().getItem(i);
			if (rank != null) {
				SpanUtils.openUserInfo(roomActivity, String.valueOf(rank.getUserId()));
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Null means no reply has been accepted since the last reset; package-private so
	 * RankRefreshTask can clear them.
	 */
	List<ContributeRank> roomRanks;
	List<ContributeRank> anchorRanks;
}
