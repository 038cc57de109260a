/*
 * Base for share strategies: prepare fills the shared title, description and url, and execute then
 * shares them for a menu type.
 */
package com.netease.vshow.android.share;

import com.netease.vshow.android.activity.ShareActivity;

public abstract class ShareStrategy {

	protected String title;
	protected String description;
	protected String url;

	public abstract void prepare(ShareActivity from);

	public abstract void execute(ShareActivity from, int type, Runnable afterShare);

}
