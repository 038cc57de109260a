package com.netease.vshow.android.laixiu.helper;

import android.os.Handler;
import android.os.Message;

/**
 * Polls every 5000 ms. Each message 100 drops the owner's callback once isValid() returns false,
 * then schedules the next poll.
 */
class PollHandler extends Handler {
	
	final NetworkStateManager owner;

	PollHandler(NetworkStateManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			if (owner.callback != null && !owner.callback.isValid())
				owner.callback = null;
			// Removes any pending poll first, so only one message 100 is ever waiting.
			owner.handler.removeMessages(100);
			owner.handler.sendEmptyMessageDelayed(100, 5000L);
			break;
		default:
			break;
		}

	}
}
