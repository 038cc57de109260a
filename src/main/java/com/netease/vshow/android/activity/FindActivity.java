/*
 * Shows the discovery list: a fixed set of entries built as image/text maps for FindAdapter, plus
 * a search entry point handled in onClick. A stored preference picks whether the first entry reads
 * as sign-in or punch square, and the talent entry is left out while AppConstants.debugEnabled is
 * set. onCreate builds the items before creating the adapter and requests the tab list. Every
 * onResume redraws the adapter and asks the server for the chat message count, first zeroing the
 * stored count for logged-out users.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.FindAdapter;
import com.netease.vshow.android.entity.FindListIncreaseItem;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.WindowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindActivity extends BaseFragmentActivity implements
		android.view.View.OnClickListener {

	private SharedPrefs settings;
	/**
	 * 签到标签
	 */
	private static String signInTag = "sign_in_new";
	/**
	 * 聊天消息数量标签
	 */
	static String chatMessageCountKey = "chat_message_count";

	private int showPunchOrSignin = 0; // 0 显示签到，1 显示打卡广场
	private ListView listView;
	private ArrayList<HashMap<String, Object>> items;
	FindAdapter adapter;
	List<FindListIncreaseItem> increaseItems;

	private void startWithTransition(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.activity_slide_right_in,
				R.anim.activity_slide_left_out);
	}

	/**
	 * Each entry is a map with an "image" drawable id and a "text" string, and entries appear in
	 * the order they are added here. A showPunchOrSignin value other than 0 or 1 leaves the first
	 * entry without a "text" key.
	 */
	private void initItems() {
		items = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> signIn = new HashMap<String, Object>();
		signIn.put("image", R.drawable.find_signin);

		if (showPunchOrSignin == 0) {
			signIn.put("text", getResources().getString(R.string.sign_in));
		} else if (showPunchOrSignin == 1) {
			signIn.put("text",
					getResources().getString(R.string.txt_punch_square));
		}

		items.add(signIn);

		HashMap<String, Object> find_item_ranking = new HashMap<String, Object>();
		find_item_ranking.put("image", R.drawable.find_ranking);
		find_item_ranking.put("text",
				getResources().getString(R.string.ranking));
		items.add(find_item_ranking);

		HashMap<String, Object> find_item_show = new HashMap<String, Object>();
		find_item_show.put("image", R.drawable.find_show);
		find_item_show
				.put("text", getResources().getString(R.string.txt_show));
		items.add(find_item_show);

		HashMap<String, Object> find_item_topic = new HashMap<String, Object>();
		find_item_topic.put("image", R.drawable.find_topic);
		find_item_topic
				.put("text", getResources().getString(R.string.txt_topic));
		items.add(find_item_topic);

		HashMap<String, Object> find_item_music = new HashMap<String, Object>();
		find_item_music.put("image", R.drawable.find_music);
		find_item_music
				.put("text", getResources().getString(R.string.txt_music));
		items.add(find_item_music);

		// With the flag set the list has five entries instead of six.
		if (!AppConstants.debugEnabled) {
			HashMap<String, Object> find_item_talent = new HashMap<String, Object>();
			find_item_talent.put("image", R.drawable.find_talent);
			find_item_talent.put("text",
					getResources().getString(R.string.txt_talent));
			items.add(find_item_talent);
		}

	}

	/**
	 * Sends the user id, token, timestamp and random value from LoginInfo, and FindCountHandler
	 * receives the result. It is called from every onResume, whether the user is logged in or not.
	 */
	public void loadChatMessageCount() {
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		ApiClient.postArray("https://m.chatcenter.example/chat/message/count.htm", params,
				new FindCountHandler(this));
	}

	public void loadTabList() {
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		ApiClient.postObject("http://www.showhall.example/spe-data/api/find/tab_list.htm", params,
				new FindDataListener(FindActivity.this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.lay_find_search:
			DATracker.getInstance().trackEvent("discover_search", "发现", "搜索");
			startWithTransition(new Intent(this, SearchActivity.class));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before super.onCreate and setContentView;
		// requesting it after content is set throws.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		WindowUtil.setupWindow(this.getApplicationContext(), this.getWindow());
		super.onCreate(savedInstanceState);

		settings = SharedPrefs.getInstance(this);
		// Read before initItems, which needs it for the first entry's text, and also passed to
		// FindAdapter.
		showPunchOrSignin = settings.getInt("show_punch_or_signin", 0);

		setContentView(R.layout.activity_find_main);

		initItems();

		listView = (ListView) findViewById(R.id.find_list_view);
		adapter = new FindAdapter(this, items, showPunchOrSignin);
		// The adapter is built after initItems so it receives the filled list.
		listView.setAdapter(adapter);
		loadTabList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!LoginInfo.isLogin()) {
			// For a logged-out user the stored count is cleared before the adapter is redrawn.
			settings.putInt(chatMessageCountKey, 0);
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		loadChatMessageCount();
	}

}
