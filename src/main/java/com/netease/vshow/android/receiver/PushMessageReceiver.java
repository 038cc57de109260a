/*
 * Handles push broadcasts by topic suffix. Topics ending in broadcast or specify carry a JSON
 * array, and each entry is passed with its msgId to MessageDispatcher. Specify messages are first
 * acknowledged through ServiceManager. Topics ending in attachment, and any other topic, lead to
 * no dispatch.
 */
package com.netease.vshow.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.pushservice.core.ServiceManager;
import com.netease.vshow.android.message.MessageDispatcher;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {

	private ServiceManager serviceManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		String topic = intent.getStringExtra("topic");
		String message = intent.getStringExtra("message");
		// The push ServiceManager is fetched and initialised with this context on every broadcast,
		// before the topic is checked.
		serviceManager = ServiceManager.getInstance();
		serviceManager.init(context);
		Logger.logWarn("------------> topic : " + topic + "message : " + message);
		if (topic.endsWith("broadcast")) {
			try {
				JSONArray array = new JSONArray(message);
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					String msgId = object.getString("msgId");
					JSONObject msgObject = object.getJSONObject("message");
					// The content field holds a JSON string that is parsed a second time, and the
					// resulting object is what gets dispatched.
					msgObject = new JSONObject(msgObject.getString("content"));
					MessageDispatcher.getInstance(context).dispatchPushMessage(msgId,
							msgObject);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (topic.endsWith("specify")) {
			// The ack is sent before parsing, so it goes out even when the array turns out to be
			// malformed.
			serviceManager.ackMessage(context,
					"bobo.example", message);
			try {
				JSONArray array = new JSONArray(message);
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					String msgId = object.getString("msgId");
					JSONObject msgObject = object.getJSONObject("message");
					msgObject = new JSONObject(msgObject.getString("content"));
					MessageDispatcher.getInstance(context).dispatchPushMessage(msgId,
							msgObject);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (topic.endsWith("attachment")) {

		}
	}

}
