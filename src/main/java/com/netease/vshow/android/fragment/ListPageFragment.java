/*
 * Hosts the group chat list: the adapter is built over GroupMessageManager's shared messages list,
 * so outside changes appear after notifyDataSetChanged via refreshAdapter or refreshMessages.
 * Pull-to-refresh ends by scrolling to the top after a short delay, and load-more stays disabled.
 */
package com.netease.vshow.android.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.GroupChatMessageAdapter;
import com.netease.vshow.android.database.GroupMessageManager;
import com.netease.vshow.android.lib.xlistview.XListView;
import com.netease.vshow.android.lib.xlistview.XListViewListener;

/**
 * Chat message list. Pulling down loads older messages from GroupMessageManager, and the adapter
 * shares that manager's message list.
 */
public class ListPageFragment extends Fragment implements View.OnClickListener, XListViewListener {

	/**
	 * Package-private so ScrollToTopRunnable can set its selection.
	 */
	XListView listView;

	public GroupChatMessageAdapter adapter;

	private Activity activity;

	private LinearLayout rootLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_list_page, null, false);
		listView = (XListView) rootLayout.findViewById(R.id.fragment_live_room_list);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		// The footer is hidden as well as load-more being disabled.
		listView.setFooterVisibility(View.GONE);
		listView.setHintTextColor(Color.parseColor("#80ffffff"));
		adapter = new GroupChatMessageAdapter(getActivity().getApplication(), getActivity(), getActivity()
				.getSupportFragmentManager(), GroupMessageManager.getInstance(getActivity()).messages);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new HideKeyboardScrollListener(this));
		return rootLayout;
	}

	@Override
	public void onRefresh() {
		// A false result means no older messages remain, which shows a toast instead of refreshing
		// the list.
		if (GroupMessageManager.getInstance(getActivity()).loadOlderMessages()) {
			adapter.notifyDataSetChanged();
		} else {
			String message = activity.getResources().getString(R.string.live_room_no_more_messages);
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

		}
		// The refresh header is stopped on both outcomes so the pull indicator never stays open.
		listView.stopRefresh();
		// The Handler binds to the calling thread's Looper, so the scroll runs 50 ms later on that
		// thread.
		scrollToTopDelayed();
	}

	@Override
	public void onLoadMore() {
		// Load-more is disabled, so this only ends any footer state.
		listView.stopLoadMore();
	}

	public void loadData() {
		try {
			// Called before onCreateView, adapter is still null; the resulting
			// NullPointerException is caught and the call does nothing.
			adapter.setMessages(GroupMessageManager.getInstance(getActivity()).messages);
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void refreshAdapter() {
		// Null before onCreateView has run.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void refreshMessages() {
		refreshAdapter();
	}

	public void reset() {
		loadData();
	}

	public void scrollToTop() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}

	public void scrollToBottom() {
		if (listView != null) {
			// Selects the last position of getCount, which includes any header and footer rows the
			// list adds.
			listView.setSelection(listView.getCount() - 1);// scroll to bottom
		}

	}

	public void scrollToTopDelayed() {
		if (listView != null) {
			Runnable scrollRunnable = new ScrollToTopRunnable(this);
			Handler handler = new Handler();
			handler.postDelayed(scrollRunnable, 50);
		}
	}
}
