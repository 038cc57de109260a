/*
 * Timer task that queues a JSON object holding the current time in field t through
 * SocketClient.send. connect schedules it every 50 seconds, the first after 50 seconds.
 */
package com.netease.vshow.android.laixiu.socket;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {

    final SocketClient client;

    HeartbeatTask(SocketClient client) {
        this.client = client;
    }

    public void run() {
        try {
            JSONObject enterAction = new JSONObject();
            enterAction.put("t", System.currentTimeMillis());
            client.send(enterAction.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
