/*
 * Forwards system messages to one EventHandler, filtering them by what the caller expects. The
 * topic extra selects a MessageType, and Utils.transformEvent turns the message into an Event. The
 * handler is called only when the event's msgId equals the configured id or, when there is no
 * msgId, when the topic equals the configured type. setHandler, setId and setType must be called
 * before a broadcast arrives, or messages are dropped.
 */
package com.netease.pushservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.pushservice.core.MessageType;
import com.netease.pushservice.event.Event;
import com.netease.pushservice.event.EventHandler;
import com.netease.pushservice.utils.LogUtil;
import com.netease.pushservice.utils.Utils;

import org.json.JSONException;

/** 
 * ClassName: SystemMessageReceiver <br/> 
 *  System messages receiver, pass the message to the client
 */
 public class SystemMessageReceiver extends BroadcastReceiver {

	private static final String LOGTAG = LogUtil.makeLogTag(SystemMessageReceiver.class);
	/**
	 * Stays null until setHandler is called. While it is null, every message is only logged.
	 */
	private EventHandler handler;
	private String type;
	private String id;
	private Event event;

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.i(LOGTAG, "receive system message.");
		
		String topic = intent.getStringExtra("topic");
		String message = intent.getStringExtra("message");
		
		LogUtil.i("register receivce", "topic: " + topic + ", message: " + message);
		
		if(handler == null) {
			LogUtil.d(LOGTAG, "there is no event handler to receive system message.");
		}
		else {
			// For a topic of the form prefix/name, only the name after the first slash is looked
			// up; otherwise the whole topic is used.
			MessageType msgType = topic.contains("/") ? MessageType.valueOf(topic.split("/")[1]) : MessageType.valueOf(topic);
			event = Utils.transformEvent(msgType, message);
			if(!event.getMsg().has("msgId")) {
				// The comparison ignores case and uses the full topic, including any slash prefix.
				if(topic.equalsIgnoreCase(this.type)) {
					handler.processEvent(event);
				}
			}
			else {
				try {
					// A null id matches nothing, because equals is called on the message's own id.
					if(event.getMsg().getString("msgId").equals(id)) {
						handler.processEvent(event);
					}
				}
				catch (JSONException ex) {
					LogUtil.e(LOGTAG, "get msgId failed --> JSON exception", ex);
				}
			}
		}	
	}
	
	public void setHandler(EventHandler handler) {
		this.handler = handler;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}
}
