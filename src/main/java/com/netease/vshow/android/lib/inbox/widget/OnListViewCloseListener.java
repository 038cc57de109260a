/*
 * Called by InboxLayoutListView when a header tap or a pull closes it.
 */
package com.netease.vshow.android.lib.inbox.widget;

/**
 * InboxLayoutListView 被点击收起
 */
public interface OnListViewCloseListener {

	void onClick();
}
