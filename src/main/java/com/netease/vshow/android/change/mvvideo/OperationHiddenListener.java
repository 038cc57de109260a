/*
 * Forwards the media controller's hidden callback to the component's event handler as event 1013,
 * which MvVideoEventHandler handles by hiding the reward view.
 */
package com.netease.vshow.android.change.mvvideo;

import tv.danmaku.ijk.media.widget.MediaController;

class OperationHiddenListener implements MediaController.OnHiddenListener {

	final VideoOperationComponent component;
	
	OperationHiddenListener(VideoOperationComponent c) {
		component = c;
	}
	
	@Override
	public void onHidden() {
		component.eventHandler.handleEvent(1013);
	}

}
