/*
 * Timer task that, each time it fires, posts one countdown tick to the host activity's UI thread.
 */
package com.netease.vshow.android.dialog;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final PhoneBindDialog host;

	CountdownTask(PhoneBindDialog host) {
		this.host = host;
	}

	public void run() {
		host.activity.runOnUiThread(new CountdownTick(this));
	}

}
