/*
 * XListView calls onRefresh when a pull past the threshold is released, and onLoadMore when
 * loading the next page starts.
 */
package com.netease.vshow.android.lib.xlistview;

/**
 * Told when the user pulls the list down to refresh or reaches its footer to load the next page.
 */
public interface IXListViewListener {

    void onRefresh();

    void onLoadMore();
}
