/*
 * Shows a pull-to-refresh list of chat rooms recommended for the logged-in user. onCreate wires
 * the views and makes the first request through loadRecommendedRooms, which signs the call with
 * the LoginInfo session values. The reload button also calls it; the pull-down listener and the
 * LoadView retry listener are handed this activity. The reply comes back through the
 * JsonArrayCallback methods. They stop the reload spin, end the pull-down indicator and switch
 * LoadView between the list, an empty tip and an error layout. The groups list is shared across
 * loads and is rebuilt on each accepted reply.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.GroupInfoAdapter;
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

public class ChatRecActivity extends BaseActivity implements
		OnClickListener, JsonArrayCallback {
	private static final String logTag = ChatRecActivity.class.getName();
	private GroupInfoAdapter adapter;
	private final List<GroupInfo> groups = new ArrayList<GroupInfo>();
	
	private PullToRefreshListView mListView;
	private Context context;
	private Button reloadButton;
	private LoadView loadView;
	
	private Animation spinAnimation;

	/**
	 * Starts the reload spin and posts the session credentials, with this activity as the
	 * callback. The spin is stopped only in onSuccess or onFailure. When showProgress is false,
	 * LoadView is left in its current state.
	 */
	public void loadRecommendedRooms(boolean showProgress) {
		reloadButton.startAnimation(spinAnimation);
		if (showProgress) {
			loadView.startLoading();
		}
		RequestParams rp = new RequestParams();
		rp.put("userId", LoginInfo.getUserId());
		rp.put("token", LoginInfo.getNewToken());
		rp.put("timeStamp", LoginInfo.getTimestamp());
		rp.put("random", LoginInfo.getRandom());
		ApiClient.postArray("http://m.live.example/chat/room/recommend.htm", rp, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search_reload_btn:
			loadRecommendedRooms(true);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.group_search_rec);
		context = this;

		mListView = (PullToRefreshListView) findViewById(R.id.groups_rec);
		// The list starts with no adapter; one is attached only after a reply parses with at least
		// one room.
		mListView.setAdapter(null);
		reloadButton = (Button) findViewById(R.id.search_reload_btn);
		spinAnimation = AnimationUtils.loadAnimation(this, R.anim.spin);

		// Only the top edge can be pulled, so the label setters below target just the start
		// loading layout (true, false).
		mListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mListView.getLoadingLayoutProxy(true, false).setPullLabel(
				getResources().getString(R.string.pull_down_label_pull_to_refresh));
		mListView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				getResources().getString(R.string.pull_down_label_release_to_refresh));
		mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				getResources().getString(R.string.pull_down_label_loading));
		mListView.setOnRefreshListener(new ChatRecRefreshListener(this));
		loadView = (LoadView) findViewById(R.id.load_view);
		loadView.setRetryListener(new ChatRecRetryClickListener(this));

		loadRecommendedRooms(true);
	}

	@Override
	public void onFailure(String resultUrl, int statusCode, Header[] headers,
			Throwable e, String paramte2) {
		// Both indicators are reset here, so a failed request never leaves the button spinning or
		// the list stuck in its refreshing state.
		reloadButton.clearAnimation();
		mListView.onRefreshComplete();

		loadView.showErrorLayout();
	}

	@Override
	public void onSuccess(String resultUrl, int statusCode, Header[] httpHeaders,
			JSONObject response) {
		Logger.logDebugWithTag(logTag, "response---->" + response.toString());

		try {
			reloadButton.clearAnimation();
			// Replies for any other URL are ignored, but they still reach onRefreshComplete at the
			// end.
			if (resultUrl.equals("http://m.live.example/chat/room/recommend.htm")) {
				if (response.has("respCode")) {
					int respCode = response.getInt("respCode");
					if (respCode == 200 && response.has("rooms")) {
						// Clearing first makes each successful load replace the previous rooms
						// instead of appending to them.
						groups.clear();
						JSONArray rooms = response.getJSONArray("rooms");
						for (int i = 0; i < rooms.length(); i ++) {
							GroupInfo group = new GroupInfo();
							JSONObject room = rooms.getJSONObject(i);
							// Every field is read with getString, so one room missing any key
							// throws JSONException, and the whole reply falls to the catch and
							// shows the error layout.
							group.setGroupId(room.getString("id"));
							group.setRoomId(room.getString("roomId"));
							group.setGroupName(room.getString("name"));
							group.setAvatar(room.getString("avatar"));
							group.setGroupMaxSize(room.getString("memberSize"));
							group.setGroupMemberCount(room.getString("count"));
							groups.add(group);
						}

						// For example, respCode 200 with an empty rooms array shows the empty tip,
						// while respCode 500 or a missing rooms key shows the error layout.
						if (groups.size() != 0) {
							loadView.hideAll();
							adapter = new GroupInfoAdapter(groups, context);
							mListView.setAdapter(adapter);
						} else {
							loadView.showEmptyTip();
						}
					} else {
						loadView.showErrorLayout();
					}
				} else {
					loadView.showErrorLayout();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			reloadButton.clearAnimation();
			loadView.showErrorLayout();
		}
		// Runs after both the parsed path and the JSONException path, so the pull-down indicator
		// always ends here.
		mListView.onRefreshComplete();

	}

}
