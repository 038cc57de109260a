/*
 * Called around an open and a close, in order, and only when the state really changes.
 */
package com.netease.vshow.android.lib.inbox.widget;

/**
 * 展开与收起：开始展开，已展开，开始收起，已收起
 */
public interface OnOpenCloseListener {

	void onOpenStart();

	void onOpened();

	void onCloseStart();

	void onClosed();
}
