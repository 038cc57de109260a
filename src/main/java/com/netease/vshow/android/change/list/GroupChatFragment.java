/*
 * A single-type list manager, type 1, whose content comes from one FollowListRequester built with
 * the group id. Refresh syncs it, load-data finishes it and paging requests its next page.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;

import com.netease.vshow.android.change.adapter.HomeListAdapter;
import com.netease.vshow.android.change.adapter.ListBaseAdapter;
import com.netease.vshow.android.change.request.FollowListRequester;

public class GroupChatFragment extends AbstractListManager {
    private String groupId;
    private FollowListRequester tab;

    public GroupChatFragment(Context activity, String groupId) {
        super(activity);
        this.groupId = groupId;
        tab = new FollowListRequester(this, 1, activity, this.groupId);
    }

    @Override
    protected void onLoadMore() {
        tab.requestNextPage();
    }

    @Override
    protected int[] getTypes() {
        // A new one-element array is returned on each call; the single type matches the 1 passed
        // to the requester.
        return (new int[] {
            1
        });
    }

    @Override
    protected ListBaseAdapter createAdapter() {
        // No listView is handed to this adapter, unlike the managers that call setListView.
        return new HomeListAdapter(activity, this);
    }

    @Override
    public void onLoadData() {
        tab.finishLoading();
    }

    @Override
    protected void onRefresh() {
        tab.syncPage();
    }
}
