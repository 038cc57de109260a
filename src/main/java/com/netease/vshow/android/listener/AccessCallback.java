package com.netease.vshow.android.listener;

import android.support.v4.app.Fragment;

/**
 * A pager page (position) tells its host how its loading went: failed, loaded (with its height) or started
 * (with the page it asks for).
 */
public interface AccessCallback {
	public void onLoadFailed(int position, Fragment f);

	public void onLoadFinished(int position, Fragment f, int height);

	public void onContentLoaded(int position, Fragment f, int page);
}
