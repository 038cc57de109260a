/*
 * Shows a room's public chat as a list that JSON messages are appended to through addMessage,
 * scrolling to the newest message while autoScroll is true. onCreate registers the fragment with
 * the RoomActivity as a chat receiver, and onDestroy unregisters it and cancels the timers.
 * onCreateView builds the list with a hidden header holding a zero-height overlay view, attaches a
 * ChatScrollListener, creates a main-looper ChatMessageHandler and schedules ChatRefreshTask. The
 * messages list is shared with ChatMessageAdapter, so every added entry appears after
 * notifyDataSetChanged.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.blur.LiveBlurListView;
import com.netease.vshow.android.fragment.LiveChatFragment;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.mobilelive.chat.ChatMessageAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MLLivePublicChatFragment extends LiveChatFragment implements View.OnClickListener,
		MessageListener {

	private ImageView backButton;
	/**
	 * Created in onCreateView on the main looper with this fragment.
	 */
	Handler uiHandler;
	private RelativeLayout rootLayout;
	/**
	 * The same list instance is given to the adapter, so adding to it here is what the list view
	 * draws.
	 */
	List<JSONObject> messages = new ArrayList<JSONObject>();
	LiveBlurListView listView;
	ChatMessageAdapter adapter;
	private Timer pollTimer;
	private Timer refreshTimer;
	private RoomActivity activity;
	private View footerView;
	private FragmentManager fragmentManager;
	/**
	 * Read by addMessage; while true, each new message moves the selection to the last row.
	 */
	boolean autoScroll = true;

	private Handler parentHandler;

	final void hideBackToBottomButton() {
		backButton.setVisibility(View.GONE);
	}

	final void showBackToBottomButton() {
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideOverlay() {
		if (footerView != null) {
			footerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setCallbackHandler(Handler h) {
		this.parentHandler = h;
	}

	@Override
	public void addMessage(String message) {
		try {
			// Text that fails to parse is dropped, and the exception goes to DATracker while the
			// list stays unchanged.
			JSONObject m = new JSONObject(message);
			messages.add(m);
			// Notifying before setSelection makes getCount include the new row.
			adapter.notifyDataSetChanged();
			if (autoScroll) {
				// getCount includes the header, so with one header and 3 messages it returns 4 and
				// position 3 is the newest message.
				listView.setSelection(listView.getCount() - 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

	@Override
	public void onMessage(String message, int isPublic, int type, JSONObject data,
			JSONObject model) {
	}

	@Override
	public void showOverlay() {
		if (footerView != null) {
			footerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void scrollToBottom() {
		// listView is null before onCreateView, so the call does nothing then.
		if (listView != null) {
			listView.setSelection(listView.getCount() - 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vertical_chat_back_bottom:
			scrollToBottom();
			// FamilyActivity hosts log the event with suffix 2 and other hosts with suffix 1;
			// nothing is logged when activity is null.
			if (activity != null) {
				if (activity instanceof FamilyActivity) {
					DATracker.getInstance().trackEvent("live_publicchat_backbottom2", "家族房",
							"公聊返回底部");
				} else {
					DATracker.getInstance().trackEvent("live_publicchat_backbottom1", "直播间", "公聊返回底部");
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (RoomActivity) getActivity();
		// Paired with removeChatMessage in onDestroy, so the activity stops delivering messages
		// once the fragment is destroyed.
		activity.addChatMessage(this);
		fragmentManager = getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Gets the activity again in case it was not set in onCreate.
		if (activity == null) {
			activity = (RoomActivity) getActivity();
		}
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.vertical_chating_layout, null, false);
		listView = (LiveBlurListView) rootLayout.findViewById(R.id.vertical_chat_roomListView);
		// All three blur options are turned off for this list.
		listView.setBottomBlurEnabled(false);
		listView.setTopBlurEnabled(false);
		listView.setBlurEnabled(false);

		backButton = (ImageView) rootLayout.findViewById(R.id.vertical_chat_back_bottom);
		backButton.setOnClickListener(this);

		LinearLayout headerView = (LinearLayout) View.inflate(activity, R.layout.list_item_horizontal_chat, null);
		headerView.setVisibility(View.GONE);
		// The header is hidden and passed with isSelectable false, so it takes no clicks.
		listView.addHeaderView(headerView, null, false);
		adapter = new ChatMessageAdapter(activity, activity, messages);
		listView.setAdapter(adapter);

		// Zero-height transparent view placed inside the header rather than as a list footer;
		// showOverlay and hideOverlay toggle its visibility.
		footerView = new View(activity);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				0);
		footerView.setLayoutParams(layoutParams);
		footerView.setBackgroundColor(Color.TRANSPARENT);
		headerView.addView(footerView);

		// 监听滚动
		listView.setOnScrollListener(new ChatScrollListener(this));
		// The main looper makes this handler's messages run on the UI thread.
		uiHandler = new ChatMessageHandler(this, Looper.getMainLooper());

		// 每30秒执行一次定时任务
		refreshTimer = new Timer();
		// Timer runs the task on its own background thread, first after 30000 ms and then every
		// 30000 ms.
		refreshTimer.schedule(new ChatRefreshTask(MLLivePublicChatFragment.this), 30000, 30000);

		return rootLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (activity != null) {
			activity.removeChatMessage(this);
		}
		if (refreshTimer != null) {
			// Cancelling stops future runs; without it the timer thread would keep firing after
			// the fragment is gone.
			refreshTimer.cancel();
		}
		if (pollTimer != null) {
			pollTimer.cancel();
		}
	}
}
