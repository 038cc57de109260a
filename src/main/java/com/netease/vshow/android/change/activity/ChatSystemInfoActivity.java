/*
 * Shows the system message list page by page with pull-to-refresh. onCreate sets the system read
 * state, prepares the list, refresh colours and retry listener, then loads page 1. loadMessages
 * asks BoboApiClient for 20 items of the current page; addMessages takes a loaded page, puts it in
 * front of the existing items, records whether more pages exist, creates or refreshes the adapter,
 * and advances the page counter. The loading and hasMore flags sit in fields for the listener and
 * callback classes that receive this activity.
 */
package com.netease.vshow.android.change.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.change.adapter.InviteListAdapter;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.db.provider.ReadStateStore;
import com.netease.vshow.android.change.entity.PairEntity;
import com.netease.vshow.android.chat.ChatSystemInfoBinding;

import java.util.LinkedList;
import java.util.List;

public class ChatSystemInfoActivity extends BaseFragmentActivity {
	ChatSystemInfoBinding binding;
	private InviteListAdapter adapter;
	private LinearLayoutManager layoutManager;
	int page = 1;
	boolean loading;
	boolean hasMore = true;
	LinkedList<PairEntity> messages = new LinkedList<PairEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.chat_system_info);
		ReadStateStore.setSystemState(-1L, 0);
		initViews();
		loadMessages();
	}

	private void initViews() {
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		binding.messageList.setLayoutManager(layoutManager);
		binding.refreshLayout.setColorSchemeResources(R.color.swipe_1, R.color.swipe_2, R.color.swipe_3, R.color.swipe_4);
		binding.refreshLayout.setOnRefreshListener(new ChatSystemInfoRefreshListener(this));
		binding.loadView.setErrorRetryListener(new ChatSystemInfoReloadClickListener(this));
	}

	final void loadMessages() {
		loading = true;
		// Only the first page shows the load view's spinner; later pages come from
		// pull-to-refresh, whose own indicator is showing.
		if (page == 1) {
			binding.loadView.startLoading();
		}
		BoboApiClient.loadSystemMessages(page, 20, new ChatSystemInfoMessagesCallback(this));
	}

	final void addMessages(List<PairEntity> msgs) {
		// each item is put in front of the ones already loaded
		int size = msgs.size();
		for (int i = 0; i < size; ++i) {
			// Adding each item in turn to the front reverses the page: [a, b, c] added to [x]
			// gives [c, b, a, x].
			messages.addFirst(msgs.get(i));
		}

		// A page of fewer than 20 is the last one.
		if (size < 20) {
			// A page of exactly 20 leaves hasMore true, so only a later short or empty page ends
			// paging.
			hasMore = false;
		}

		// The first page creates the adapter over the shared list and scrolls to its last item,
		// the bottom of the list.
		if (adapter == null) {
			adapter = new InviteListAdapter(this, messages);
			binding.messageList.setAdapter(adapter);
			if (messages.size() > 0) {
				layoutManager.scrollToPosition(messages.size() - 1);
			}
		} else if (messages.size() != 0) {
			adapter.notifyDataSetChanged();
			layoutManager.scrollToPositionWithOffset(messages.size(), 50);
		}

		// Advanced after every page, empty ones included, so the next loadMessages asks for the
		// following page.
		page++;
		// Ends the pull-to-refresh animation whichever branch ran above.
		binding.refreshLayout.setRefreshing(false);
	}

}
