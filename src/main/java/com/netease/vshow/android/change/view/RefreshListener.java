/*
 * Declares a single refresh() callback that takes no arguments and returns nothing.
 */
package com.netease.vshow.android.change.view;

/**
 * Told when the chat list is pulled down to load older messages.
 */
public interface RefreshListener {
	public void refresh();
}
