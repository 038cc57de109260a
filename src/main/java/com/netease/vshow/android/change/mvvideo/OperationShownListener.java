/*
 * Forwards the controller's shown callback as event 1012, which MvVideoEventHandler handles by
 * refreshing the reward view's visibility.
 */
package com.netease.vshow.android.change.mvvideo;

import tv.danmaku.ijk.media.widget.MediaController;

class OperationShownListener implements MediaController.OnShownListener {

	final VideoOperationComponent component;
	
	OperationShownListener(VideoOperationComponent c) {
		component = c;
	}
	
	@Override
	public void onShown() {
		component.eventHandler.handleEvent(1012);
	}

}
