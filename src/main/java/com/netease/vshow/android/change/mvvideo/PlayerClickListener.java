/*
 * Plays the component's current URL again whenever the bound view is clicked.
 */
package com.netease.vshow.android.change.mvvideo;

import android.view.View;

class PlayerClickListener implements View.OnClickListener {

	final VideoPlayerComponent component;
	
	PlayerClickListener(VideoPlayerComponent c) {
		component = c;
	}
	
	@Override
	public void onClick(View v) {
		component.playUrl(component.currentUrl);
	}

}
