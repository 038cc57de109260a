/*
 * Shows the groups the logged-in user manages and the groups they have joined in one list.
 * initData clears the three lists, shows the loading view and posts a request. onSuccess parses
 * the "manager" and "join" arrays into GroupInfo objects and concatenates them into allGroups,
 * managed groups first. It then either calls updateView or shows the empty tip. A missing
 * respCode, a non-200 code, a JSON error or a network failure each ends in the load view's error
 * layout.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.ChatGroupAdapter;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.vshow.android.entity.GroupInfo;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.view.LoadView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 群管理
 */
public class ChatGroupActivity extends BaseActivity implements JsonArrayCallback {
	private ListView listView;
	private View headerView;
	private TextView headerText;
	private Context context;
	private ChatGroupAdapter adapter;
	/**
	 * All three lists are handed to each new ChatGroupAdapter, so they are cleared and refilled in
	 * place rather than replaced.
	 */
	private List<GroupInfo> managedGroups = new ArrayList<GroupInfo>();
	private List<GroupInfo> joinedGroups = new ArrayList<GroupInfo>();
	private List<GroupInfo> allGroups = new ArrayList<GroupInfo>();
	private LoadView loadView;

	public void initData() {
		Logger.logDebugWithTag("ChatGroupActivity", "initData--->");
		managedGroups.clear();
		joinedGroups.clear();
		allGroups.clear();
		// The loading view stays up until onSuccess or onFailure switches it to content, the empty
		// tip or the error layout.
		loadView.startLoading();
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		ApiClient.postArray("https://m.streaming.example/chat/room/groups.htm", params, this);

	}

	public void updateView() {
		String managedText = getResources().getString(
				R.string.chat_back_join_group);
		String joinedText = getResources()
				.getString(R.string.chat_back_manager);
		// Only called when there is at least one group. The join-group label is paired with the
		// joined count when only joined groups exist; otherwise the manager label is paired with
		// the managed count. For example, 2 managed and 3 joined groups show the manager label
		// with (2).
		if (joinedGroups.size() != 0 || managedGroups.size() != 0) {
			if (joinedGroups.size() != 0 && managedGroups.size() == 0) {
				// The header view is added at most once, so repeated refreshes reuse it and only
				// change its text.
				if (listView.getHeaderViewsCount() == 0) {
					listView.addHeaderView(headerView);
				}
				headerText.setText(managedText + "(" + joinedGroups.size() + ")");
			} else if (joinedGroups.size() == 0 && managedGroups.size() != 0) {
				if (listView.getHeaderViewsCount() == 0) {
					listView.addHeaderView(headerView);
				}
				headerText
						.setText(joinedText + "(" + managedGroups.size() + ")");
			} else if (joinedGroups.size() != 0 && managedGroups.size() != 0) {
				if (listView.getHeaderViewsCount() == 0) {
					listView.addHeaderView(headerView);
				}
				headerText
						.setText(joinedText + "(" + managedGroups.size() + ")");
			}
		}
		// A new adapter is built on every refresh instead of the old one being updated.
		adapter = new ChatGroupAdapter(context);
		adapter.setGroups(managedGroups, joinedGroups, allGroups);
		listView.setAdapter(adapter);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_group_activity);
		context = ChatGroupActivity.this;
		listView = (ListView) findViewById(R.id.lv_groups);
		headerView = View.inflate(context,
				R.layout.chat_group_listview_header, null);
		headerText = (TextView) headerView
				.findViewById(R.id.header_text);
		loadView = (LoadView) findViewById(R.id.lv);
		loadView.setRetryListener(new ChatGroupClickListener(this));
		initData();
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String content) {
		loadView.showErrorLayout();

	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		try {
			Logger.logDebugWithTag("ChatGroupActivity", "response----->"
					+ response);
			// Cleared again so that every reply rebuilds the lists from scratch.
			managedGroups.clear();
			joinedGroups.clear();
			allGroups.clear();
			boolean isRespCode = response.has("respCode");
			if (isRespCode) {
				int respCode = response.getInt("respCode");
				if (respCode == 200) {
					boolean isManager = response.has("manager");
					if (isManager) {
						JSONArray managerGroupJson = response.getJSONArray("manager");
						for (int i = 0; i < managerGroupJson.length(); i++) {
							JSONObject groupObj = managerGroupJson.getJSONObject(i);
							GroupInfo groupInfo = new GroupInfo();
							// getString throws if a group lacks id, ownerId, roomId, name or
							// avatar. That aborts parsing into the error layout, with the earlier
							// groups still left in the lists.
							groupInfo.setGroupId(groupObj.getString("id"));
							groupInfo.setOwnerId(groupObj.getString("ownerId"));
							groupInfo.setRoomId(groupObj.getString("roomId"));
							groupInfo.setGroupName(groupObj.getString("name"));
							groupInfo.setAvatar(groupObj.getString("avatar"));
							managedGroups.add(groupInfo);
						}
					}
					boolean isjoined = response.has("join");
					if (isjoined) {
						JSONArray joinedGroupJson = response.getJSONArray("join");
						for (int i = 0; i < joinedGroupJson.length(); i++) {
							JSONObject groupObj = joinedGroupJson.getJSONObject(i);
							GroupInfo groupInfo = new GroupInfo();
							groupInfo.setGroupId(groupObj.getString("id"));
							groupInfo.setOwnerId(groupObj.getString("ownerId"));
							groupInfo.setRoomId(groupObj.getString("roomId"));
							groupInfo.setGroupName(groupObj.getString("name"));
							groupInfo.setAvatar(groupObj.getString("avatar"));
							joinedGroups.add(groupInfo);
						}
					}
					// Managed groups come first in allGroups, followed by joined groups.
					allGroups.addAll(managedGroups);
					allGroups.addAll(joinedGroups);
					if (allGroups.size() != 0) {
						loadView.hideAll();
						updateView();
					} else {
						// A 200 reply with no groups in either array shows the empty tip instead
						// of the list.
						loadView.showEmptyTip();
					}
				} else {
					loadView.showErrorLayout();
				}
			} else {
				loadView.showErrorLayout();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Parse errors share the error layout with failed requests, so the same retry path
			// covers both.
			loadView.showErrorLayout();
		}
	}

}
