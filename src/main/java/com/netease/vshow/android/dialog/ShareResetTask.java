/*
 * Runnable that marks the given ShareDialog as no longer sharing when it runs.
 */
package com.netease.vshow.android.dialog;

class ShareResetTask implements Runnable{
	
	final ShareDialog shareDialog ;
	ShareResetTask(ShareDialog shareDialog){
		this.shareDialog = shareDialog ;
	}

	@Override
	public void run() {
		shareDialog.sharing = false;
		
	}

}
