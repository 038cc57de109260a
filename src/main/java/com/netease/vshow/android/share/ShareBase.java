/*
 * Abstract share channel that implements each AbstractShareChannel step by calling an abstract
 * method under the SDK-side name, so a channel subclass implements only createApi, registerApp,
 * onStop, appendSourceTag, isAppInstalled and share.
 */
package com.netease.vshow.android.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Base of the Weibo and Yixin channels, written with the SDK-side names; each maps onto the
 * ShareChannel step of the same role.
 */
public abstract class ShareBase extends AbstractShareChannel {

	public abstract void createApi(Context context);

	public abstract void registerApp(Context context);

	public abstract void onStop(Context context);

	public abstract String appendSourceTag(String url, boolean needClickCount);

	public abstract boolean isAppInstalled(Context context, boolean isShowToast);

	public abstract void share(Activity activity, String title, String description, String url, Bitmap bitmap,
			String thumb, boolean shareToSession);

	@Override
	public void initChannel(Context context) {
		createApi(context);
	}

	@Override
	public void registerChannel(Context context) {
		registerApp(context);
	}

	@Override
	public void releaseChannel(Context context) {
		onStop(context);
	}

	@Override
	public String appendChannelParam(String url, boolean toSession) {
		// The toSession flag is passed on as needClickCount, so a share to a session also asks for
		// the click-count tag.
		return appendSourceTag(url, toSession);
	}

	@Override
	public boolean isAvailable(Context context, boolean showToast) {
		return isAppInstalled(context, showToast);
	}

	@Override
	public void shareContent(Activity activity, String title, String description, String url, Bitmap bitmap,
			String superCoverUrl, boolean toSession) {
		// superCoverUrl becomes share's thumb argument; every other argument keeps its position.
		share(activity, title, description, url, bitmap, superCoverUrl, toSession);
	}

	/**
	 * fetchImage and compressImage expose the inherited loadThumb and compressBitmap to
	 * subclasses, with maxCount, maxSize and the callback passed through unchanged.
	 */
	protected void fetchImage(Context context, String imgUrl, int maxCount, int maxSize, ImageCallback callback) {
		loadThumb(context, imgUrl, maxCount, maxSize, callback);
	}

	protected void compressImage(Bitmap origin, int maxCount, int maxSize, ImageCallback callback) {
		compressBitmap(origin, maxCount, maxSize, callback);
	}
}
