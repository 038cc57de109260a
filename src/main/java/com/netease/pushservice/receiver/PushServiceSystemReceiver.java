/*
 * Records, in the NetEasePushService preferences, the progress markers that
 * PushServiceReconnectReceiver later reports. These are the newest broadcast and attachment
 * timestamps and one timestamp per topic. The intent's topic extra names a MessageType, and the
 * message extra carries the value for that type.
 */
package com.netease.pushservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.netease.pushservice.core.MessageType;
import com.netease.pushservice.utils.LogUtil;

/** 
 * ClassName: PushServiceSystemReceiver <br/> 
 *  Service system messages receiver, get timestamp and signature value at real time
 */
 public class PushServiceSystemReceiver extends BroadcastReceiver {
	
	private static final String LOGTAG = LogUtil.makeLogTag(PushServiceSystemReceiver.class);	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d(LOGTAG, "onReceive()...");
		// Message Receiver
		if(intent != null) {
			SharedPreferences sharedPreference;
		    SharedPreferences.Editor editor;
			sharedPreference = context.getSharedPreferences("NetEasePushService", Context.MODE_PRIVATE);
			editor = sharedPreference.edit();
			String topic = null;
			String message = null;
			// A missing topic ends processing, and a failure to read the extras is logged and also
			// ends it.
			try {
				topic = intent.getStringExtra("topic");
				message = intent.getStringExtra("message");
				if(topic == null) {
					return;
				}
			}
			catch (RuntimeException ex) {
				LogUtil.e(LOGTAG, "getStringExtra error...", ex);
				return;
			}
			
			// valueOf throws IllegalArgumentException for a topic that is not a MessageType
			// constant, and nothing here catches it.
			MessageType type = MessageType.valueOf(topic);
			switch (type) {
			
				case attachment:
					String attachmentTimestamp = sharedPreference.getString("LAST_ATTACHMENT_MESSAGE_TIMESTAMP", "0");
					// Only a strictly larger value replaces the stored one, so the timestamp never
					// moves backwards; a stored 100 with message 90 stays 100. Both values must
					// parse as long.
					if(Long.parseLong(message) > Long.parseLong(attachmentTimestamp)) {
						editor.putString("LAST_ATTACHMENT_MESSAGE_TIMESTAMP", message);
						editor.commit();
					}
					break;
					
				case broadcast:
					String broadcastTimestamp = sharedPreference.getString("LAST_RECEIVED_MESSAGE_TIMESTAMP", "0");
					if(Long.parseLong(message) > Long.parseLong(broadcastTimestamp)) {
						editor.putString("LAST_RECEIVED_MESSAGE_TIMESTAMP", message);
						editor.commit();
					}
					break;
					
				case specify:
					// message holds the topic and timestamp as the first two slash-separated
					// parts. Unlike the cases above, any value overwrites the stored one.
					editor.putString("com.netase.pomelo.timestamp_G7" + message.split("/")[0], message.split("/")[1]);
					editor.commit();
					break;
					
				// Drops both the signature and the timestamp of the topic named by message, so
				// that topic leaves the reconnect list.
				case cancel_bindack:
					editor.remove("com.netase.pomelo.signature_G7" + message);
					editor.remove("com.netase.pomelo.timestamp_G7" + message);
					editor.commit();
					break;	
					
				default:
					break;
			}
		}
	}
}
