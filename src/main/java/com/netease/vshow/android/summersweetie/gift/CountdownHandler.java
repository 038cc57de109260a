/*
 * Drives GiftPanel's countdown: each message 100 decrements panel.countdown and shows the new
 * value, then schedules the next tick 100 ms later; once the count drops below zero the panel is
 * hidden instead and no tick is scheduled.
 */
package com.netease.vshow.android.summersweetie.gift;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final GiftPanel panel;

    CountdownHandler(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // Removing pending ticks first keeps at most one tick queued, so extra sends
                // cannot make the count run faster.
                panel.countdownHandler.removeMessages(100);
                --panel.countdown;
                if (panel.countdown < 0) {
                    panel.setPanelVisible(false);
                } else {
                    panel.countdownView.setText(String.valueOf(panel.countdown));
                    panel.countdownHandler.sendEmptyMessageDelayed(100,
                            100);
                }
        }
    }
}
