package com.netease.vshow.android.listener;

import android.support.v4.app.Fragment;

/**
 * containerId names the layout container; the tag is an int, not a string.
 */
public interface AccessCallback {
	public void addFragment(int containerId, Fragment f);

	public void replaceFragment(int containerId, Fragment f, int tag);

	public void showFragment(int containerId, Fragment f, int tag);
}
