/*
 * A list manager with two content types. Type 0 is filled by a HomeBannerRequester and type 1 by a
 * HomeCommonAnchorListRequester, and both are built with the user id passed in. Refresh syncs both
 * requesters and load-data finishes both. Paging asks only the type 1 requester for its next page.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;

import com.netease.vshow.android.change.adapter.HomeListAdapter;
import com.netease.vshow.android.change.adapter.ListBaseAdapter;
import com.netease.vshow.android.change.request.BaseListRequester;
import com.netease.vshow.android.change.request.HomeBannerRequester;
import com.netease.vshow.android.change.request.HomeCommonAnchorListRequester;

public class ChatTabsFragment extends AbstractListManager {
    public static final int[] tabIds;
    private BaseListRequester indexTab;// 0
    private BaseListRequester msgTab;// 1

    public ChatTabsFragment(Context activity, String userId) {
        super(activity);
        // userId must be assigned before createRequesters runs, because both requesters receive it
        // when they are constructed.
        this.userId = userId;
        createRequesters();
    }

    private void createRequesters() {
        indexTab = new HomeBannerRequester(this, 0, userId);
        msgTab = new HomeCommonAnchorListRequester(this, 1, userId);
    }

    @Override
    protected void onLoadMore() {
        // Only the type 1 requester pages; the type 0 content is never extended by load-more.
        msgTab.requestNextPage();
    }

    @Override
    protected int[] getTypes() {
        return tabIds;
    }

    @Override
    protected ListBaseAdapter createAdapter() {
        HomeListAdapter adapter = new HomeListAdapter(activity, this);
        // The adapter gets the base class's listView as it stands at the moment createAdapter is
        // called.
        adapter.setListView(listView);
        return adapter;
    }

    @Override
    public void onLoadData() {
        indexTab.finishLoading();
        msgTab.finishLoading();
    }

    @Override
    protected void onRefresh() {
        indexTab.syncPage();
        msgTab.syncPage();
    }

    private String userId;

    static {
        // The types are listed as 0 then 1, matching the type numbers handed to indexTab and
        // msgTab.
        tabIds = (new int[] {
                0, 1
        });
    }
}
