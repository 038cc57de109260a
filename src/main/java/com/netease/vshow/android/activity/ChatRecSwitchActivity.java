/*
 * Lists recommended chat rooms for users who may not be logged in. loadRooms sends a signed
 * request to the room endpoint when LoginInfo reports a session, and otherwise sends a
 * parameterless request to the group endpoint. onSuccess accepts either reply and parses the same
 * room fields. It reveals the list header and container only when at least one room arrives.
 * onResume forwards a logged-in user to ChatListActivity and finishes this screen, so the list is
 * effectively a logged-out view. The back, search and refresh clicks finish, open
 * ChatSearchActivity with a custom transition, or reload.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.GroupInfoAdapter;
import com.netease.vshow.android.change.activity.ChatSearchActivity;
import com.netease.vshow.android.entity.GroupInfo;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.LoadView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ChatRecSwitchActivity extends ObservableActivity implements OnClickListener,
		JsonArrayCallback {
	private static final String logTag = ChatRecSwitchActivity.class.getName();
	private GroupInfoAdapter groupAdapter;
	private final List<GroupInfo> groups = new ArrayList<GroupInfo>();
	private ListView listView;
	private Context context;

	private TextView refreshText;

	private LoadView loadView;
	private View groupContainer;
	private View listHeader;

	/**
	 * overridePendingTransition has to follow startActivity to apply these animations to that
	 * launch.
	 */
	private void startTransitionActivity(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.main_open_enter, R.anim.search_open_exit);
	}

	/**
	 * The login check picks the endpoint. Only the logged-in branch sends userId, token, timeStamp
	 * and random; the other passes null params.
	 */
	public void loadRooms() {
		loadView.startLoading();
		if (LoginInfo.isLogin()) {
			RequestParams rp = new RequestParams();
			rp.put("userId", LoginInfo.getUserId());
			rp.put("token", LoginInfo.getNewToken());
			rp.put("timeStamp", LoginInfo.getTimestamp());
			rp.put("random", LoginInfo.getRandom());
			ApiClient.postArray("http://m.live.example/chat/room/recommend.htm", rp, this);
		} else {
			ApiClient.postArray("http://m.live.example/extra/group/recommend.htm", null, this);
		}
	}

	/**
	 * Left empty; login state is checked in onResume instead.
	 */
	@Override
	protected void onLoginSucceeded(Intent intent) {

	}

	@Override
	protected void onLogoutSucceeded(Intent intent) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rec_switch_back:
			finish();
			break;
		case R.id.search:
			startTransitionActivity(new Intent(this, ChatSearchActivity.class));
			break;
		case R.id.rec_switch_refresh:
			loadRooms();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.group_search_rec_switch);
		context = this;

		listView = (ListView) findViewById(R.id.groups_rec);
		listView.setAdapter(null);
		refreshText = (TextView) findViewById(R.id.rec_switch_refresh);
		groupContainer = findViewById(R.id.layout_group);
		listHeader = findViewById(R.id.title);

		loadView = (LoadView) findViewById(R.id.load_view);
		// The retry listener is handed this activity; the refresh text reaches loadRooms through
		// onClick.
		loadView.setRetryListener(new ChatRecSwitchClickListener(this));

		loadRooms();
	}

	@Override
	public void onFailure(String resultUrl, int statusCode, Header[] headers,
			Throwable e, String paramte2) {

		loadView.showErrorLayout();
	}

	@Override
	public void onSuccess(String resultUrl, int statusCode, Header[] httpHeaders,
			JSONObject response) {
		Logger.logDebugWithTag(logTag, "response---->" + response.toString());
		try {
			// Both URLs are accepted because loadRooms may have called either one depending on
			// login state.
			if ((resultUrl.equals("http://m.live.example/chat/room/recommend.htm"))
					|| (resultUrl.equals("http://m.live.example/extra/group/recommend.htm"))) {
				if (response.has("respCode")) {
					int respCode = response.getInt("respCode");
					if (respCode == 200 && response.has("rooms")) {
						// Clearing first makes a refresh replace the shown rooms rather than
						// append to them.
						groups.clear();
						JSONArray rooms = response.getJSONArray("rooms");
						for (int i = 0; i < rooms.length(); i++) {
							GroupInfo group = new GroupInfo();
							JSONObject room = rooms.getJSONObject(i);
							group.setGroupId(room.getString("id"));
							group.setRoomId(room.getString("roomId"));
							group.setGroupName(room.getString("name"));
							group.setAvatar(room.getString("avatar"));
							group.setGroupMaxSize(room.getString("memberSize"));
							group.setGroupMemberCount(room.getString("count"));
							groups.add(group);
						}

						if (groups.size() != 0) {
							loadView.hideAll();
							// The header and group container are made visible only after at least
							// one room is parsed.
							listHeader.setVisibility(View.VISIBLE);
							groupContainer.setVisibility(View.VISIBLE);
							groupAdapter = new GroupInfoAdapter(groups, context);
							listView.setAdapter(groupAdapter);
						} else {
							// A 200 reply with an empty rooms array ends here.
							loadView.showEmptyTip();
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			loadView.showErrorLayout();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate and on every return to this screen. So a user
		// who logs in elsewhere and comes back is forwarded. finish() keeps this screen off the
		// back stack.
		if (LoginInfo.isLogin()) {
			startTransitionActivity(new Intent(this, ChatListActivity.class));
			finish();
		}
	}
}
