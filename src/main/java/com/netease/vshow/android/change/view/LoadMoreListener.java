/*
 * Single callback that a list fires when it is scrolled to its end, asking for the next page.
 */
package com.netease.vshow.android.change.view;

/**
 * Told when a list is scrolled to its end and may load its next page.
 */
public interface LoadMoreListener {
	public void onLoadMore();
}
