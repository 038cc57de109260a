/*
 * Receives draw-handler events from the danmaku view and starts playback once the view reports it
 * is prepared; the timer, shown-item and finish events are ignored.
 */
package com.netease.vshow.android.love.view;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

class DanmuDrawCallback implements DrawHandler.Callback {

	final LoveDanmuComponent component;

	DanmuDrawCallback(LoveDanmuComponent component) {
		this.component = component;
	}

	@Override
	public void prepared() {
		// Starting here waits until preparation has finished.
		this.component.danmakuView.start();
	}

	@Override
	public void updateTimer(DanmakuTimer timer) {
	}

	@Override
	public void danmakuShown(BaseDanmaku danmaku) {
	}

	@Override
	public void drawingFinished() {
	}

}
