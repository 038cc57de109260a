/*
 * Calls the activity's loadImages when run, keeping no state of its own.
 */
package com.netease.vshow.android.activity;

class ChatReportPicSelectRunnable implements Runnable{
	
	private final ChatReportPicSelectActivity activity;
	
	ChatReportPicSelectRunnable(ChatReportPicSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.loadImages();
	}

}
