/*
 * A single-type list manager, type 1, backed by one DynamicMvRequester created with the user id.
 * Refresh syncs it, load-data finishes it and paging asks for the next page.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;

import com.netease.vshow.android.change.adapter.HomeListAdapter;
import com.netease.vshow.android.change.adapter.ListBaseAdapter;
import com.netease.vshow.android.change.request.DynamicMvRequester;

public class StrangerChatFragment extends AbstractListManager {
    public static final int[] tabIds;
    private DynamicMvRequester tab;

    public StrangerChatFragment(Context activity, String userId) {
        super(activity);
        // The userId is handed only to the requester and is not kept in a field here.
        tab = new DynamicMvRequester(this, 1, userId);
    }

    @Override
    protected void onLoadMore() {
        tab.requestNextPage();
    }

    @Override
    protected int[] getTypes() {
        return tabIds;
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

    static {
        // Only type 1 is listed, matching the type given to the DynamicMvRequester.
        tabIds = (new int[] {
            1
        });
    }
}
