/*
 * Main-thread dispatcher for one manager. Message 16 is the auto-refresh tick, and any other code
 * is a loader type posted by clearLoading.
 */
package com.netease.vshow.android.change.list;

import android.os.Handler;
import android.os.Message;

import java.util.Arrays;

class ListHandler extends Handler {

	final AbstractListManager owner;

	ListHandler(AbstractListManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 16: // 自动刷新
				// Re-arms the next tick at a fixed 180000 ms before refreshing. The refresh is
				// automatic, so it is skipped while loaders are still pending.
				owner.handler.removeMessages(16);
				owner.handler.sendEmptyMessageDelayed(16, 180000L);
				owner.refresh(false);
				break;
			default:
				int[] types = owner.getTypes();
				// Applies only for a type this manager owns, and only when no loader is pending.
				// E.g. with types {0,1}, a message for 0 while 1 is still set does nothing, and
				// the later message for 1 triggers the apply.
				if (Arrays.binarySearch(types, msg.what) >= 0 && owner.loadingTypes.isEmpty()) {
					for (int t : types) {
						// Drops queued duplicate completion messages, so one batch is applied
						// once.
						owner.handler.removeMessages(t);
					}
					owner.applyChanges();
					owner.scheduleAutoRefresh();
				}
				break;
		}
	}
	
}
