/*
 * Reports an asked-for check: either no update or the version found.
 */
package com.netease.vshow.android.update;

/**
 * Result of an update check a screen asked for.
 */
public interface UpdateCallback {

	public void onNoUpdate();

	public void onUpdateFound(UpdateInfo info);
}
