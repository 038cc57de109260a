/*
 * Timer task that SocketClient schedules once connected. Each run queues a JSON object holding
 * only the current time under "t", and WriteThread then writes it to the socket.
 */
package com.netease.vshow.android.socket;

import com.netease.mobidroid.DATracker;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
	final SocketClient client;
	HeartbeatTask(SocketClient client) {
		this.client = client;
	}
	@Override
	public void run() {
		try {
			org.json.JSONObject json = new org.json.JSONObject();
			json.put("t", System.currentTimeMillis());
			client.send(json.toString());
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}
}
