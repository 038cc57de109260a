/*
 * Runs the shake-to-win sequence of GiftDialogFragment. A message with what 0, 1 or 2 ends the
 * shaking, records that value as resultIndex and starts a countdown. MSG_COUNT messages then tick
 * the countdown once a second through scheduleCountdown until it reaches 0. At that point the
 * shake panel gives way to the result panel, showing the images for the level, and the first
 * bounce starts.
 */
package com.netease.vshow.android.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.netease.vshow.android.R;

class GiftCountdownHandler extends Handler {
	/**
	 * The value 3 keeps the tick apart from the result values 0 to 2 handled in the same switch.
	 */
	static final int MSG_COUNT = 3;
		
	final GiftDialogFragment owner;
	
	GiftCountdownHandler(GiftDialogFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// 0, 1 and 2 come from the shake listener and pick the result level
		switch (msg.what) {
		case 0:
			// Unregistering first stops further shakes from posting results and restarting the
			// countdown.
			owner.sensorManager.unregisterListener(owner.shakeListener);
			owner.countdownView.setText(owner.countdownStart + "");
			owner.scheduleCountdown(owner.countdownStart);
			owner.resultIndex = 0;
			break;
		case 1:
			owner.sensorManager.unregisterListener(owner.shakeListener);
			owner.countdownView.setText(owner.countdownStart + "");
			owner.scheduleCountdown(owner.countdownStart);
			owner.resultIndex = 1;
			break;
		case 2:
			owner.sensorManager.unregisterListener(owner.shakeListener);
			owner.countdownView.setText(owner.countdownStart + "");
			owner.scheduleCountdown(owner.countdownStart);
			owner.resultIndex = 2;
			break;
		case MSG_COUNT:
			// arg1 holds the number now on screen. With countdownStart 3 the view shows 3, 2, 1, 0
			// a second apart, and the message that carries 0 switches the panels.
			int c = msg.arg1;
			if (c > 0) {
				c -= 1;
				owner.countdownView.setText(c + "");
				owner.scheduleCountdown(c);
			} else {
				owner.shakePanel.setVisibility(View.GONE);
				owner.resultPanel.setVisibility(View.VISIBLE);
				
				switch (owner.resultIndex) {
				case 0:
					owner.leftImage.setImageResource(R.drawable.gift_left_gold);
					owner.rightImage.setImageResource(R.drawable.gift_right_gold);
					break;
				case 1:
					owner.leftImage.setImageResource(R.drawable.gift_left_sliver);
					owner.rightImage.setImageResource(R.drawable.gift_right_sliver);
					break;
				case 2:
					owner.leftImage.setImageResource(R.drawable.gift_left_copper);
					owner.rightImage.setImageResource(R.drawable.gift_right_copper);
					break;
				}
				// Starts the bounce chain with a small first step of 4; GiftBounceListener
				// continues it from there.
				owner.startBounce(4);
			}
			break;
		}
	}
}
