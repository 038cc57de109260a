/*
 * Receives image-loader callbacks for one badge icon and appends the loaded bitmap, as a small
 * inline image span, to the owning dialog's badge text; start, failure and cancel do nothing.
 */
package com.netease.vshow.android.dialog;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;

import com.netease.vshow.android.utils.SpanUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

 class BadgeImageListener implements ImageLoadingListener{
 	final UserInfoDialog dialog;
 	
	BadgeImageListener(UserInfoDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onLoadingStarted(String uri, View view) {
	}

	@Override
	public void onLoadingFailed(String uri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
		// Each load appends when it finishes, so fetched badges land in completion order, after
		// any badges drawn from the disk cache.
		SpannableString result = SpanUtils.smallBitmapSpan(dialog.activity, loadedImage);
        dialog.badgeView.append(result);
	}

	@Override
	public void onLoadingCancelled(String uri, View view) {
	}
 	
 }
