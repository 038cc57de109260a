/*
 * Calls the activity's downloadImage with its imageUrl, reading that field when run rather than
 * when constructed.
 */
package com.netease.vshow.android.activity;

class ChatImageDisplayRunnable implements Runnable{
	
	private final ChatMessageImageActivity activity;
	
	ChatImageDisplayRunnable(ChatMessageImageActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.downloadImage(activity.imageUrl);
	}

}
