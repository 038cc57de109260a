/*
 * Shows one text danmaku several times, then hands the handler the next queued runnable, forming a
 * chain that works through the component's pending queue one message at a time.
 */
package com.netease.vshow.android.love.view;

import com.netease.vshow.android.utils.Logger;

public class DanmuRepeatRunnable implements Runnable {

	final LoveDanmuComponent component;
	private int repeatCount;
	private String message;

	public DanmuRepeatRunnable(LoveDanmuComponent component,
			String message, int repeatCount) {
		this.component = component;
		this.message = message;
		this.repeatCount = repeatCount;
	}

	@Override
	public void run() {
		// Example: repeatCount 3 adds the message at 0, 200 and 400 ms; the fourth run sees 0 and
		// moves to the queue.
		if (repeatCount > 0) {
			component.addTextDanmaku(message, false);
			component.handler.postDelayed(this, 200);
		} else {
			Logger.logDebugWithTag("sos"," mHandler.postDelayed(mDanmuQueue.poll()-1-->");
			if (component.pendingQueue.size() > 0) {
				Logger.logDebugWithTag("sos"," mHandler.postDelayed(mDanmuQueue.poll()--2->");
				// The next queued runnable starts one second later.
				component.handler.postDelayed(
						component.pendingQueue.poll(), 1000);
			} else {
				Logger.logDebugWithTag("sos"," mHandler.postDelayed(mDanmuQueue.poll()--3->");
				// Clearing the flag marks the chain as idle.
				component.scheduled = false;
			}
		}
		repeatCount--;
	}
}
