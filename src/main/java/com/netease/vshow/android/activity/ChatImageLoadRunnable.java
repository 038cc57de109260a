/*
 * Loads the bitmap from the activity's local path, then posts message 4 so the handler sets it on
 * the image view; this order has the bitmap ready before it is displayed.
 */
package com.netease.vshow.android.activity;

class ChatImageLoadRunnable implements Runnable{
	
	private final ChatMessageImageActivity activity;
	
	ChatImageLoadRunnable(ChatMessageImageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
        activity.loadBitmap(activity.localPath);
        // 4: show the loaded bitmap
        activity.sendProgressMessage(4);
	}

}
