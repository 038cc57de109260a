/*
 * Called by InboxLayoutScrollView when a header tap or a pull closes it.
 */
package com.netease.vshow.android.lib.inbox.widget;

/**
 * InboxLayoutScrollView 被点击收起
 */
public interface OnScrollViewCloseListener {

	void onClick();
}
