/*
 * A home-style list manager with four content types, 0 to 3, each owned by its own requester.
 * onLoadData requests specific sections from three requesters in a fixed order, finishes the type
 * 3 requester and then appends a type 8 item. onRefresh calls the adapter's onStop and then syncs
 * all four requesters. onLoadMore does nothing, so there is no paging.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;

import com.netease.vshow.android.change.adapter.HomeListAdapter;
import com.netease.vshow.android.change.adapter.ListBaseAdapter;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.request.AnchorListCollectionRequester;
import com.netease.vshow.android.change.request.BaseListRequester;
import com.netease.vshow.android.change.request.HomeBannerTask;
import com.netease.vshow.android.change.request.HomeEntranceAndSpecialRequester;
import com.netease.vshow.android.change.request.HomeHighAnchorRequester;

public class MainTabsFragment extends AbstractListManager {
    private BaseListRequester friendTab;
    private BaseListRequester indexTab;
    private BaseListRequester msgTab;
    private BaseListRequester otherTab;

    public MainTabsFragment(Context activity) {
        super(activity);
        createRequesters();
    }

    private void createRequesters() {
        // The second argument of each requester is its content type, matching the values in
        // tabIds. indexTab also receives a fixed string key.
        indexTab = new HomeBannerTask(this, 0, "index");
        msgTab = new HomeEntranceAndSpecialRequester(this, 1);
        friendTab = new AnchorListCollectionRequester(this, 2);
        otherTab = new HomeHighAnchorRequester(this, 3);
    }

    private void postEmptyMessage() {
        // Type 8 is not among tabIds. The item carries a plain new Object as its payload.
        addItem(new MessageWrapper(8, new Object()));
    }

    @Override
    public void cancelAutoRefresh() {
        super.cancelAutoRefresh();
        // adapter is null-checked because cancelAutoRefresh can be called before any adapter
        // exists.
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
        // Sections are requested in exactly this order. msgTab's second section comes after
        // friendTab's first three, and friendTab section 3 is never requested. postEmptyMessage
        // runs only after every request has been issued.
        indexTab.requestSection(0);
        indexTab.requestSection(1);
        msgTab.requestSection(0);
        friendTab.requestSection(0);
        friendTab.requestSection(1);
        friendTab.requestSection(2);
        msgTab.requestSection(1);
        friendTab.requestSection(4);
        otherTab.finishLoading();
        postEmptyMessage();
    }

    @Override
    protected void onRefresh() {
        if (adapter != null)
            adapter.onStop();
        indexTab.syncPage();
        msgTab.syncPage();
        friendTab.syncPage();
        otherTab.syncPage();
    }

    public static final int[] tabIds;

    static {
        // Types 0 to 3 belong to indexTab, msgTab, friendTab and otherTab respectively.
        tabIds = (new int[] {
                0, 1, 2, 3
        });
    }
}
