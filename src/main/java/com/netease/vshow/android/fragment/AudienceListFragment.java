/*
 * Fragment whose list view shows five audience sections: a single-entry anchor section, SVIP
 * users, online users, managers and paged regular users. Server replies arrive in onMessage, keyed
 * by a tips string. Each reply is parsed, merged with earlier pages, reordered so the current
 * viewer sits near the top and given a header row with showType 0 before all sections go to the
 * adapter together. reloadLists sends the three requests and resets paging, a Timer repeats it
 * every 120 seconds, and onLoadMore requests the next page of regular users.
 */
package com.netease.vshow.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.action.ListManagerAction;
import com.netease.vshow.android.action.SvipListAction;
import com.netease.vshow.android.action.UserListAction;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.AudienceAdapter;
import com.netease.vshow.android.blur.LiveBlurListView;
import com.netease.vshow.android.entity.Audience;
import com.netease.vshow.android.entity.UserInfo;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.lib.xlistview.XListViewListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.VShowJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主播,管理员,用户列表Fragment
 */
public class AudienceListFragment extends Fragment implements AdapterView.OnItemClickListener, MessageListener, XListViewListener {

	private FrameLayout container;
	private LiveBlurListView listView;
	private AudienceAdapter adapter;
	/**
	 * Section lists are package-visible so ListRefreshTask can null them before a reload.
	 */
	List<Audience> managerList;
	private List<Audience> onlineUsers;
	List<Audience> svipList;
	List<Audience> userList;

	/**
	 * Anchor section built by buildSelfList: a header then the anchor entry, or null when hosted
	 * by a FamilyActivity.
	 */
	private List<Audience> combinedList;
	/**
	 * Server totals: index 1 comes from the user reply and appears in its header, index 0 is
	 * written by the manager and SVIP replies.
	 */
	private final int[] totals = new int[] { 0, 0 };
	private int tempTotal;
	/**
	 * Number of user pages received since the last reload; onLoadMore starts its request at
	 * pageIndex * pageSize.
	 */
	private int pageIndex;
	/**
	 * Row whose user id matches the room anchor; it is taken out of whichever section holds it and
	 * shown alone in combinedList.
	 */
	private Audience selfAudience;

	private String roomId;

	/**
	 * Receiver of refresh messages from AudienceAdapterListener; stays null unless setHandler is
	 * called.
	 */
	Handler handler;

	private final int pageSize = 30;
	/**
	 * Managers are requested with this larger limit and no start offset.
	 */
	private final int managerPageSize = 100;
	private final int defaultShowType = 0;
	/**
	 * Header titles: 0 manager, 1 user, 2 online, 3 anchor section, 4 SVIP. The array is static
	 * and filled in onCreate, which must run before any header is built.
	 */
	private static String[] labels;
	
	//刷新列表的定时器
	private Timer refreshTimer;
	private TimerTask refreshTask;

	/**
	 * Set in onAttach; many methods dereference it without a null check, so the fragment must be
	 * attached.
	 */
	RoomActivity roomActivity;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Rebuilds the online section, skipping null users and turning each other user into a showType
	 * 2 row. The anchor and manager arguments are not read.
	 */
	public void updateOnlineUsers(UserInfo anchor, UserInfo manager, List<UserInfo> users, String roomId) {
		this.roomId = roomId;

		// The existing list is reused and cleared rather than replaced.
		if (onlineUsers == null) {
			onlineUsers = new ArrayList<Audience>();
		} else {
			onlineUsers.clear();
		}

		if (users != null) {
			for (UserInfo user : users) {
				if (user == null) {
					continue;
				}
				Audience audience = toAudience(user);
				onlineUsers.add(audience);
			}
		}

		// A header with user id -1 goes first only when there are rows, so three users give four
		// rows: a header titled with (3), then the users.
		if (onlineUsers != null && onlineUsers.size() > 0) {
			Audience external = new Audience();
			external.setNick(labels[2] + "(" + onlineUsers.size() + ")");
			external.setShowType(0);
			external.setUserId(String.valueOf(-1));
			onlineUsers.add(0, external);
		}

		// Rebuilds the anchor section once the anchor is known, so every section the adapter gets
		// is current.
		if (selfAudience != null) {
			combinedList = buildSelfList(selfAudience);
		}
		adapter.setAudienceLists(combinedList, svipList, onlineUsers, managerList, userList, this.roomId);
	}

	@Override
	public void onMessage(String tips, int code, int code2, JSONObject json, JSONObject data) throws JSONException {
		// Handles three reply kinds. Any other tips, or any code other than 200, leaves all state
		// unchanged.
		if (tips.equals("userList")) {
			if (code == 200) {

				// This server total, not the list size, is what the user header shows.
				totals[1] = json.getInt("total");
				tempTotal = json.getInt("tempTotal");
				final List<Audience> audiences = VShowJsonParser.parseAudiences(json.getJSONArray("userList"), 4);
				// On the first page after a reload the parsed list is kept as is. If it holds the
				// anchor, that row gets showType 1 and the anchor's level and is remembered as
				// selfAudience.
				if (userList == null) {
					userList = audiences;
					for (Audience audience : userList) {
						if (roomActivity.getAnchor() != null && roomActivity.getAnchor().getUserId() != null
								&& roomActivity.getAnchor().getUserId().equals(audience.getUserId())) {
							audience.setAnchorLevel(roomActivity.getAnchor().getAnchorLevel());
							audience.setShowType(1);
							selfAudience = audience;
							break;
						}
					}
					// Pull-to-load turns on only when a first page arrives.
					listView.setPullLoadEnable(true);
				} else {
					// Later pages add only rows the list does not already contain.
					mergeNewAudiences(userList, audiences);
					listView.stopLoadMore();
				}
				// A short page means the end: with pageSize 30, a reply of 12 rows turns loading
				// off.
				if (audiences.size() < pageSize) {
					listView.setPullLoadEnable(false);
				}
				Logger.logDebugWithTag("audience_debug", "users--1--->" + userList);
				// The page count decides where the viewer's row goes below and the next start
				// offset.
				pageIndex = pageIndex + 1;
				Audience iterator = null;
				// The current viewer's row is moved: to index 0 on the first page, or to index 1
				// on later pages, after the existing first row. Each row needs a non-null user id
				// for the equals call.
				if (roomActivity.getCurrentUser() != null && !StringUtils.isEmpty(roomActivity.getCurrentUser().getUserId())) {
					for (int length = 0; length < userList.size(); length++) {
						if (userList.get(length).getUserId().equals(roomActivity.getCurrentUser().getUserId())) {
							iterator = userList.get(length);
							userList.remove(length);
							break;
						}
					}
					if (iterator != null) {
						if (pageIndex == 1) {
							userList.add(0, iterator);
						} else if (pageIndex > 1) {
							userList.add(1, iterator);
						}
					}
				}
				// A first row with showType 0 counts as the header and is only retitled with the
				// total, e.g. label(250). Otherwise a new header with user id -1 is inserted at 0.
				if (userList != null && userList.size() > 0) {
					Audience external = userList.get(0);
					if (external.getShowType() == 0) {
						external.setNick(labels[1] + "(" + totals[1] + ")");
					} else {
						external = new Audience();
						external.setUserId(String.valueOf(-1));
						external.setNick(labels[1] + "(" + totals[1] + ")");
						external.setShowType(0);
						userList.add(0, external);
					}
				}
				// The anchor row is removed after the header step and shown only in the anchor
				// section.
				if (selfAudience != null) {
					userList.remove(selfAudience);
					combinedList = buildSelfList(selfAudience);
				}
				Logger.logDebugWithTag("audience_debug", "users---2-->" + userList);
				adapter.setAudienceLists(combinedList, svipList, onlineUsers, managerList, userList, roomId);
			}
		} else if (tips.equals("listManagerOnline")) {
			if (code == 200) {
				totals[0] = json.getInt("total");
				List<Audience> audiences = VShowJsonParser.parseAudiences(json.getJSONArray("managerList"), 3);
				if (managerList == null) {
					managerList = audiences;
					for (Audience audience : managerList) {
						if (roomActivity.getAnchor() != null && roomActivity.getAnchor().getUserId() != null
								&& roomActivity.getAnchor().getUserId().equals(audience.getUserId())) {
							audience.setAnchorLevel(roomActivity.getAnchor().getAnchorLevel());
							audience.setShowType(1);
							selfAudience = audience;
							break;
						}
					}
				} else {
					mergeNewAudiences(managerList, audiences);
				}

				// As in the user branch, the viewer's row moves to index 0, but on every reply,
				// because managers are not paged.
				Audience newAudience = null;
				if (roomActivity.getCurrentUser() != null && !StringUtils.isEmpty(roomActivity.getCurrentUser().getUserId())) {
					for (int i = 0; i < managerList.size(); i++) {
						if (managerList.get(i).getUserId().equals(roomActivity.getCurrentUser().getUserId())) {
							newAudience = managerList.get(i);
							managerList.remove(i);
							break;
						}
					}
					if (newAudience != null) {
						managerList.add(0, newAudience);
					}
				}
				if (selfAudience != null) {
					managerList.remove(selfAudience);
					combinedList = buildSelfList(selfAudience);
				}

				if (managerList != null && managerList.size() > 0) {
					Audience manager = managerList.get(0);
					if (manager.getShowType() == 0) {
						// A header's count is managerList.size(); a new header takes it before it
						// is inserted, so four managers read (4).
						manager.setNick(labels[0] + "(" + managerList.size() + ")");

					} else {
						manager = new Audience();
						manager.setNick(labels[0] + "(" + managerList.size() + ")");
						manager.setUserId(String.valueOf(-1));
						manager.setShowType(0);
						managerList.add(0, manager);
					}
				}
				adapter.setAudienceLists(combinedList, svipList, onlineUsers, managerList, userList, roomId);
			}
		} else if (tips.equals("getSvipUserList")) {
			Logger.logDebugWithTag("audience_debug", "svip---->" + json);
			if (code == 200) {
				totals[0] = json.getInt("total");
				// SVIP rows follow the same parse, merge, viewer, anchor and header steps as
				// managers.
				List<Audience> audiences = VShowJsonParser.parseAudiences(json.getJSONArray("userList"), 5);
				if (svipList == null) {
					svipList = audiences;
					for (Audience audience : svipList) {
						if (roomActivity.getAnchor() != null && roomActivity.getAnchor().getUserId() != null
								&& roomActivity.getAnchor().getUserId().equals(audience.getUserId())) {
							audience.setAnchorLevel(roomActivity.getAnchor().getAnchorLevel());
							audience.setShowType(1);
							selfAudience = audience;
							break;
						}
					}
				} else {
					mergeNewAudiences(svipList, audiences);
				}

				Audience iterator = null;
				if (roomActivity.getCurrentUser() != null && !StringUtils.isEmpty(roomActivity.getCurrentUser().getUserId())) {
					for (int i = 0; i < svipList.size(); i++) {
						if (svipList.get(i).getUserId().equals(roomActivity.getCurrentUser().getUserId())) {
							iterator = svipList.get(i);
							svipList.remove(i);
							break;
						}
					}
					if (iterator != null) {
						svipList.add(0, iterator);
					}
				}
				if (selfAudience != null) {
					svipList.remove(selfAudience);
					combinedList = buildSelfList(selfAudience);
				}
				// The SVIP header also counts list rows rather than a server total.
				if (svipList != null && svipList.size() > 0) {
					Audience external = svipList.get(0);
					if (external.getShowType() == 0) {
						external.setNick(labels[4] + "(" + svipList.size() + ")");
					} else {
						external = new Audience();
						external.setNick(labels[4] + "(" + svipList.size() + ")");
						external.setUserId(String.valueOf(-1));
						external.setShowType(0);
						svipList.add(0, external);
					}
				}
				adapter.setAudienceLists(combinedList, svipList, onlineUsers, managerList, userList, roomId);
			}
		}
	}

	/**
	 * Clears and reuses combinedList, holding only the given row. Inside a FamilyActivity the
	 * section becomes null, so the adapter gets no anchor section.
	 */
	private List<Audience> buildSelfList(Audience localUser) {
		if (combinedList == null) {
			combinedList = new ArrayList<Audience>();
		}
		combinedList.clear();
		combinedList.add(localUser);
		if (roomActivity instanceof FamilyActivity) {
			combinedList = null;
		}
		if (combinedList != null && combinedList.size() > 0) {
			Audience external = combinedList.get(0);
			// The anchor row always has showType 1 from onMessage, so a header titled with label 3
			// is inserted, giving two rows.
			if (external.getShowType() == 0) {
				external.setNick(labels[3]);
			} else {
				external = new Audience();
				external.setNick(labels[3]);
				external.setShowType(0);
				external.setUserId(String.valueOf(-1));
				combinedList.add(0, external);
			}
		}
		return combinedList;
	}

	/**
	 * Appends each row of newList that original does not contain, keeping order. A duplicate
	 * inside newList is skipped once its first copy is added, and each contains call scans the
	 * whole list.
	 */
	private void mergeNewAudiences(List<Audience> original, List<Audience> newList) {
		for (Audience audience : newList) {
			if (!original.contains(audience)) {
				original.add(audience);
			}
		}
	}

	/**
	 * Copies display fields into a new row with currency 0 and showType 2 (defaultShowType 0 plus
	 * 2), the type of online rows.
	 */
	private Audience toAudience(UserInfo user) {
		Audience audience = new Audience();
		audience.setAnchor(user.isAnchor());
		audience.setAnchorLevel(user.getAnchorLevel());
		audience.setAvatar(user.getAvatar());
		audience.setcCurrency(0);
		audience.setNick(user.getNick());
		audience.setType(user.getType());
		audience.setShowType(defaultShowType + 2);
		audience.setUserId(user.getUserId());
		audience.setWealthLevel(user.getWealthLevel());
		return audience;
	}

	/**
	 * 重新请求用户、管理员和SVIP列表
	 */
	public void reloadLists() {
		// Requests users and SVIP with limit 30 and managers with limit 100, without a start
		// offset. Paging is then reset and the sections nulled, so the next reply of each kind is
		// kept as a new first page rather than merged.
		UserListAction userListAction = new UserListAction();
		userListAction.setLimit(pageSize);
		roomActivity.sendRequest(userListAction.toString());

		ListManagerAction listAction = new ListManagerAction();
		listAction.setLimit(managerPageSize);
		roomActivity.sendRequest(listAction.toString());

		SvipListAction svipListAction = new SvipListAction();
		svipListAction.setLimit(pageSize);
		roomActivity.sendRequest(svipListAction.toString());

		pageIndex = 0;
		userList = null;
		managerList = null;
		svipList = null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity is not a RoomActivity.
		this.roomActivity = (RoomActivity) activity;
		// Registers for server replies; onDetach removes the registration.
		roomActivity.addChatMessage(this);
		roomActivity.onRoomStateChanged(2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs roomActivity, which onAttach sets before onCreate in the fragment lifecycle.
		initListView();
		//设置定时刷新列表，120秒刷新一次
		refreshTimer = new Timer();
		refreshTask = new ListRefreshTask(this);
		// First run after 120 seconds, then every 120 seconds. The task runs on the Timer's own
		// thread, not the main thread.
		refreshTimer.scheduleAtFixedRate(refreshTask, 120000, 120000);
		labels = new String[5];
		labels[0] = roomActivity.getResources().getString(R.string.manager_list);
		labels[1] = roomActivity.getResources().getString(R.string.user_list);
		labels[2] = roomActivity.getResources().getString(R.string.online_user_list_title);
		labels[3] = roomActivity.getResources().getString(R.string.chat_all);
		labels[4] = roomActivity.getResources().getString(R.string.svip_list); 
	}

	private void initListView() {
		pageIndex = 0;
		combinedList = null;
		onlineUsers = null;
		userList = null;
		managerList = null;
		// This pixel value sets both the empty header's height and the top blur height.
		float fontSize = roomActivity.getResources().getDimension(R.dimen.user_list_top_offset);
		listView = new LiveBlurListView(roomActivity);
		adapter = new AudienceAdapter(roomActivity);
		adapter.setAnchorProvider(new AudienceAdapterListener(this));
		listView.setOnItemClickListener(this);
		// Pull-to-refresh stays off, and pull-to-load stays off until the first user page arrives.
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.getFooterView().setHintTextColor(0xFF353535);
		View headerView = new View(roomActivity);
		android.widget.AbsListView.LayoutParams emptyParams = new AbsListView.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int) fontSize);
		headerView.setLayoutParams(emptyParams);
		// Adds a blank header view, so list positions include one extra row at the top.
		listView.addHeaderView(headerView);
		listView.setTopBlurHeight((int) fontSize);
		listView.setBlurEnabled(false);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_live_audience_list, null);
		this.container = (FrameLayout) rootView.findViewById(R.id.layout_list);
		listView.setLayoutParams(new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		// Puts the list view built in onCreate into the layout's frame, filling it.
		this.container.addView(listView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//清除列表定时器
		if (refreshTimer != null){
			refreshTimer.cancel();
		}
		
	}

	@Override
	public void onRefresh() {

	}

	public void updateCount(int num) {

	}

	@Override
	public void onDetach() {
		super.onDetach();
		roomActivity.removeChatMessage(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's adapter also covers the blank header, whose item is null and is skipped.
		final Audience chatUser = (Audience) parent.getAdapter().getItem(position);
		if (chatUser != null) {
			SpanUtils.openUserInfo(roomActivity, chatUser.getUserId());
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onLoadMore() {
		UserListAction userListAction = new UserListAction();
		userListAction.setLimit(pageSize);
		// Next page starts at pageIndex * pageSize, e.g. 2 * 30 = 60 after two pages; the reply
		// goes through the userList branch.
		userListAction.setStart(pageIndex * pageSize);
		roomActivity.sendRequest(userListAction.toString());
	}

}
