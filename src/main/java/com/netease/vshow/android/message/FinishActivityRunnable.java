/*
 * A Runnable that finishes the RoomMessageHandler's activity when run, if that activity is set.
 */
package com.netease.vshow.android.message;

class FinishActivityRunnable implements Runnable {
	final RoomMessageHandler owner;

	FinishActivityRunnable(RoomMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.activity != null) {
			owner.activity.finish();
		}
	}
}
