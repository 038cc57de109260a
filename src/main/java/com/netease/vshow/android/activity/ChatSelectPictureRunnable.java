/*
 * Runnable that calls the activity's loadPictures, so picture loading runs on whatever thread or
 * queue it is posted to.
 */
package com.netease.vshow.android.activity;

class ChatSelectPictureRunnable implements Runnable {
	final ChatSelectPictureActivity activity;
	
	ChatSelectPictureRunnable(ChatSelectPictureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.loadPictures();
	}
}
