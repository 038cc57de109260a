/*
 * Silent checks: a context to show on, the check, and a listening switch that decides whether a
 * result is shown.
 */
package com.netease.vshow.android.update;

import android.content.Context;

/**
 * The update check as the home screens use it: a silent check whose result is kept only while the
 * screen listens.
 */
public interface UpdateController {

	public void setContext(Context context);

	public void checkUpdate(VersionParser parser, boolean silent);

	public void startListening();

	public void stopListening();
}
