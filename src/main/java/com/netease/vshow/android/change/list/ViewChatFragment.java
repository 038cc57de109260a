/*
 * A single-type list manager, type 1, backed by one MvRankRequester that gets the room id, rank
 * type and loading view. Refresh syncs it, load-data finishes it and paging requests the next
 * page.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;
import android.view.View;

import com.netease.vshow.android.change.adapter.HomeListAdapter;
import com.netease.vshow.android.change.adapter.ListBaseAdapter;
import com.netease.vshow.android.change.request.MvRankRequester;

public class ViewChatFragment extends AbstractListManager {
    private MvRankRequester tab;

    public ViewChatFragment(Context activity, String roomId, String rankType, View loadingView) {
        super(activity);
        tab = new MvRankRequester(this, 1, roomId, rankType, loadingView);
    }

    @Override
    protected void onLoadMore() {
        tab.requestNextPage();
    }

    @Override
    protected int[] getTypes() {
        // A new one-element array is returned on each call; type 1 matches the requester's type.
        return (new int[] {
            1
        });
    }

    @Override
    protected ListBaseAdapter createAdapter() {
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
