/*
 * SocketConnection.connect schedules this every 30 seconds. It queues a JSON object whose "t"
 * field holds the current time in milliseconds, and WriteThread sends that object as one line.
 */
package com.netease.vshow.android.love.socket;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
    final SocketConnection connection;

    HeartbeatTask(SocketConnection con) {
        super();
        connection = con;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("t", System.currentTimeMillis());
            connection.send(jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
