/*
 * Shows a paged list of dynamic messages with pull-to-refresh and scroll-triggered loading of
 * further pages. loadMessages requests 20 items for either the first page (refresh) or the current
 * page, and onMessagesLoaded, given the results by MessagesCallback, merges them into the messages
 * list that the adapter displays. A normal load appends and advances page, while a refresh
 * prepends only newer items. The loading and hasMore flags are package-visible state kept next to
 * page, which holds the next page to request.
 */
package com.netease.vshow.android.change.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.change.adapter.UserCardAdapter;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.db.provider.ReadStateStore;
import com.netease.vshow.android.change.entity.ProfileEntity;
import com.netease.vshow.android.chat.ChatDynamicInfoBinding;

import java.util.ArrayList;
import java.util.List;

public class ChatDynamicInfoActivity extends BaseFragmentActivity {

    ChatDynamicInfoBinding binding;
    LinearLayoutManager layoutManager;
    List<ProfileEntity> messages = new ArrayList<>();
    boolean loading;
    boolean hasMore = true;

    private int page = 1;
    private UserCardAdapter adapter;

    private void initViews() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerList.setLayoutManager(layoutManager);
        binding.refreshLayout.setColorSchemeResources(R.color.vs_orange, R.color.vs_blue, R.color.app_bg, R.color.vs_username);
        binding.refreshLayout.setOnRefreshListener(new RefreshListener(this));
        binding.recyclerList.addOnScrollListener(new LoadMoreScrollListener(this));
        binding.loadView.setErrorRetryListener(new ReloadClickListener(this));
    }

    public void loadMessages(boolean clear) {
        loading = true;
        // A refresh always asks for page 1; otherwise page is used, e.g. page 3 after two
        // successful appends.
        int flag = clear ? 1 : page;
        // The full-screen loader appears only on a first non-refresh load, such as the one in
        // onCreate; a pull-to-refresh relies on the swipe spinner instead.
        if (!clear && flag == 1) {
            binding.loadView.startLoading();
        }
        BoboApiClient.loadDynamicMessages(flag, 20, new MessagesCallback(this, clear));
    }

    public void onMessagesLoaded(boolean clear, List<ProfileEntity> results) {
        int size = results.size();
        // On refresh with existing data, results are walked from last to first and each one newer
        // than the current head is inserted at index 0, the head changing as items are prepended.
        // Example: head time 100, results 120, 110, 90 gives 90 skipped, then 110 and 120
        // inserted, so i is 2.
        if (clear) {
            int length = results.size();
            if (!messages.isEmpty()) {
                int i = 0;
                for (int j = length - 1; j >= 0; j--) {
                    ProfileEntity entity = results.get(j);
                    if (entity.getCreateTime() > messages.get(0).getCreateTime()) {
                        messages.add(0, entity);
                        i++;
                    }
                }
                // Nothing newer: only the spinner is stopped, leaving the list, page and hasMore
                // untouched.
                if (i <= 0) {
                    binding.refreshLayout.setRefreshing(false);
                    return;
                } else {
                    // When every result was newer, the list is cleared, including the items just
                    // prepended, paging restarts, and control falls through to append the results
                    // as a fresh first page, leaving page at 2.
                    if (i == length) {
                        messages.clear();
                        hasMore = true;
                        page = 1;
                        binding.refreshLayout.setRefreshing(false);
                    } else {
                        // Partial overlap: the prepended items are shown and page is not advanced.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        binding.refreshLayout.setRefreshing(false);
                        return;
                    }
                }
            }

        }
        for (int j = 0; j < size; j++) {
            ProfileEntity entity = results.get(j);
            messages.add(entity);
        }
        // A page shorter than the requested 20 marks the end of the data.
        if (size < 20) {
            hasMore = false;
        }
        // The adapter is created on the first delivery around the same messages list, so later
        // changes only need a notify.
        if (adapter == null) {
            adapter = new UserCardAdapter(this, messages);
            binding.recyclerList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        page++;
        binding.refreshLayout.setRefreshing(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_dynamic_info);
        // The stored dynamic read state is updated as soon as the screen opens, before any
        // loading.
        ReadStateStore.setDynamicState(-1L, 0);
        initViews();
        loadMessages(false);
    }
}
