/*
 * Timer task that calls tickFreeGift on each run, on the Timer's own thread.
 */
package com.netease.vshow.android.love.view;

import java.util.TimerTask;

class FreeGiftTimerTask extends TimerTask {
	final LoveGiftPopup popup;

	FreeGiftTimerTask(LoveGiftPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void run() {
		popup.tickFreeGift();
	}

}
