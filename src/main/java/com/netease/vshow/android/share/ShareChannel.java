/*
 * Each share target implements this contract. It lets the target set up, register and release its
 * SDK, tag a URL with its channel and report availability. It then shares a title, description,
 * URL and image.
 */
package com.netease.vshow.android.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

public interface ShareChannel {

	public void initChannel(Context context);

	public void registerChannel(Context context);

	public void releaseChannel(Context context);

	public String appendChannelParam(String url, boolean toSession);

	public boolean isAvailable(Context context, boolean showToast);

	public void shareContent(Activity activity, String title, String description, String url, Bitmap bitmap,
			String superCoverUrl, boolean toSession);

}
