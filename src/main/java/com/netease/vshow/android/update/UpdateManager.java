/*
 * User-asked checks: enableCheck lifts the one-at-a-time block, and results come back through the
 * callback set.
 */
package com.netease.vshow.android.update;

import android.content.Context;

/**
 * The update check as the settings screens use it: asked for by the user, answered through a callback.
 */
public interface UpdateManager {

	public void enableCheck();

	public void setContext(Context context);

	public void setCallback(UpdateCallback callback);

	public void checkUpdate(VersionParser parser, boolean silent);
}
