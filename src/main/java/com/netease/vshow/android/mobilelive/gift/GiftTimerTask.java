/*
 * Timer task that forwards each scheduled run to the manager's onTimerTick, on the Timer's own
 * thread.
 */
package com.netease.vshow.android.mobilelive.gift;

import java.util.TimerTask;

class GiftTimerTask extends TimerTask {
    final FreeGiftManager manager;

    GiftTimerTask(FreeGiftManager manager) {
        this.manager = manager;
    }

    @Override
	public void run() {
		manager.onTimerTick();
	}
}
