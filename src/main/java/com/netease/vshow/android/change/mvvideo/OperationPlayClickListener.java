/*
 * Sends clicks on this play button to the media controller's own pause listener, so both share the
 * same pause handling.
 */
package com.netease.vshow.android.change.mvvideo;

import android.view.View;

class OperationPlayClickListener implements View.OnClickListener {

	final VideoOperationComponent component;
	
	OperationPlayClickListener(VideoOperationComponent c) {
		component = c;
	}
	
	@Override
	public void onClick(View v) {
		component.mediaController.mPauseListener.onClick(v);
	}

}
