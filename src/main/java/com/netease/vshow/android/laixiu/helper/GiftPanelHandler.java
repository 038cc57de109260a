/*
 * Counts the panel's countdown down on message 100: each tick removes pending copies and
 * decrements the count. It then either reposts itself 100 ms later or, once the count drops below
 * zero, hides the countdown.
 */
package com.netease.vshow.android.laixiu.helper;

import android.os.Handler;
import android.os.Message;

class GiftPanelHandler extends Handler {
	final GiftPanel panel;
	
	GiftPanelHandler(GiftPanel panel) {
		this.panel = panel;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			panel.handler.removeMessages(100);
			-- panel.countdown;
			
			if (panel.countdown < 0) {
				panel.showCountdown(false);
			}
			else {
				panel.countdownText.setText(String.valueOf(panel.countdown));
				panel.handler.sendEmptyMessageDelayed(100, 100);
			}
			break;
		}
	}
}
