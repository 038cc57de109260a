/*
 * Single-method callback for telling a listener that some action has happened.
 */
package com.netease.vshow.android.view;

public interface ActionCallback {
	public void onAction();
}
