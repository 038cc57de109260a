/*
 * A list manager with a single content type 0, driven by one HomeRankRequester. onLoadData
 * requests sections 0 through 4 in order, and onRefresh calls the adapter's onStop before syncing
 * the requester. Cancelling auto refresh also calls onStop. onLoadMore does nothing.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;

import com.netease.vshow.android.change.adapter.HomeListAdapter;
import com.netease.vshow.android.change.adapter.ListBaseAdapter;
import com.netease.vshow.android.change.request.BaseListRequester;
import com.netease.vshow.android.change.request.HomeRankRequester;

public class NotificationTabFragment extends AbstractListManager {
    public static final int[] tabIds;
    private BaseListRequester tab;

    public NotificationTabFragment(Context activity) {
        super(activity);
        createRequesters();
    }

    private void createRequesters() {
        tab = new HomeRankRequester(this, 0);
    }

    @Override
    public void cancelAutoRefresh() {
        super.cancelAutoRefresh();
        // adapter is null-checked because it may not have been created yet.
        if (adapter != null)
            adapter.onStop();
    }

    @Override
    protected void onLoadMore() {
    }

    @Override
    protected int[] getTypes() {
        return tabIds;
    }

    @Override
    protected ListBaseAdapter createAdapter() {
        HomeListAdapter adapter = new HomeListAdapter(activity, this);
        adapter.setListView(listView);
        return adapter;
    }

    @Override
    public void onLoadData() {
        // All five sections, 0 to 4, come from the same requester, and they are requested in
        // ascending order.
        tab.requestSection(0);
        tab.requestSection(1);
        tab.requestSection(2);
        tab.requestSection(3);
        tab.requestSection(4);
    }

    @Override
    protected void onRefresh() {
        if (adapter != null)
            adapter.onStop();
        tab.syncPage();
    }

    static {
        // Only type 0 is used, matching the type given to the HomeRankRequester.
        tabIds = new int[] {
            0
        };
    }
}
