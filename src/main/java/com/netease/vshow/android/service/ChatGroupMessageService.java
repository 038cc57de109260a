/*
 * Handles chat-room messages that arrive as start intents. Outgoing messages are sent and then
 * stored, incoming ones are only stored, and either kind is passed to onNewMessage only when its
 * group matches the manager's current group, which also advances the shared static
 * lastMessageTime. System messages are never stored; depending on their type they are shown in the
 * room, raise a dialog about the logged-in user's own action, or trigger a local broadcast asking
 * for the group notification count. onCreate obtains the manager and prunes expired messages, and
 * Android runs it before any onStartCommand call.
 */
package com.netease.vshow.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.netease.vshow.android.database.GroupMessageManager;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.ChatSystemMessage;
import com.netease.vshow.android.entity.LoginInfo;

import java.io.Serializable;

public class ChatGroupMessageService extends Service {

	/**
	 * Manager obtained in onCreate; every action branch stores and dispatches through it.
	 */
	private GroupMessageManager messageManager;
	
	private static Context appContext;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start this service, not bind to it.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		messageManager = GroupMessageManager.getInstance(this);
		// Runs once per service creation, before any intent is handled.
		messageManager.clearExpiredMessages();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// The system passes a null intent when it recreates a sticky service after killing it.
		if (intent != null) {
			String action = intent.getAction();
			// An intent has one action, so at most one of the four blocks below runs.
			if (action != null && action.equals("com.netease.vshow.android.chat_room_send_message_action")) {//发送信息
				// Any exception in a block is caught and dropped, so one bad message does not stop
				// the service.
				try{
					Serializable serializable = intent.getSerializableExtra("com.netease.vshow.android.chat_room_send_message_key");
					if (serializable != null && serializable instanceof ChatMessage) {
						ChatMessage tmpMessage = (ChatMessage) serializable;
						
						// Sent first, then stored through the same save path that received
						// messages use.
						messageManager.sendMessage(tmpMessage);
						
						messageManager.saveMessage(tmpMessage);
						// Messages for other groups are saved but not passed to onNewMessage.
						if (tmpMessage.mGroupId.equals(GroupMessageManager.getInstance(getApplication()).getGroupId())) {
							messageManager.onNewMessage(tmpMessage);
							// Keeps the maximum timestamp seen: with lastMessageTime at 1000, a
							// message stamped 900 leaves it at 1000.
							if (GroupMessageManager.lastMessageTime < tmpMessage.mMsgTimeStamp) {
								GroupMessageManager.lastMessageTime = tmpMessage.mMsgTimeStamp;
							}
						}
					}
				} catch (Exception e) {}
			}
			
			if (action != null && action.equals("com.netease.vshow.android.chat_room_receive_message_action")) {
				try{
					Serializable serializable = intent.getSerializableExtra("com.netease.vshow.android.chat_room_receive_message_key");
					if (serializable != null && serializable instanceof ChatMessage) {
						ChatMessage tmpMessage = (ChatMessage) serializable;
						
						// Received messages are stored but not resent.
						messageManager.saveMessage(tmpMessage);
						if (tmpMessage.mGroupId.equals(GroupMessageManager.getInstance(getApplication()).getGroupId())) {
							messageManager.onNewMessage(tmpMessage);
							if (GroupMessageManager.lastMessageTime < tmpMessage.mMsgTimeStamp) {
								GroupMessageManager.lastMessageTime = tmpMessage.mMsgTimeStamp;
							}
						}
					}
				} catch (Exception e) {}
			}
			
			if (action != null && action.equals("com.netease.vshow.android.chat_room_receive_system_message_action")) {
				try{
					Serializable serializable = intent.getSerializableExtra("com.netease.vshow.android.chat_room_receive_system_message_key");
					if (serializable != null && serializable instanceof ChatSystemMessage) {
						ChatSystemMessage tmpMessage = (ChatSystemMessage) serializable;
						// System messages for other groups are dropped entirely, with no storage.
						if (tmpMessage.mGroupId.equals(GroupMessageManager.getInstance(getApplication()).getGroupId())) {
							if (ChatSystemMessage.isNeedShowInChatRoom(tmpMessage.mSystemMessageType)) {
								messageManager.onNewMessage(tmpMessage);
							}
							
							if (ChatSystemMessage.isNeedRequestGroupNotificationNum(tmpMessage.mSystemMessageType)) {
								Intent refreshGroupNotificationNum = new Intent("com.netease.vshow.android.chat_room_request_group_notification_num_action");
								// LocalBroadcastManager delivers only to receivers registered in
								// this process.
								LocalBroadcastManager.getInstance(this).sendBroadcast(refreshGroupNotificationNum);
							}
						}
						
					}
				} catch (Exception e) {}
			}
			
			if (action != null && action.equals("com.netease.vshow.android.chat_room_receive_reply_system_message_action")) {
				try{
					Serializable serializable = intent.getSerializableExtra("com.netease.vshow.android.chat_room_receive_reply_system_message_key");
					if (serializable != null && serializable instanceof ChatSystemMessage) {
						ChatSystemMessage tmpMessage = (ChatSystemMessage) serializable;
						if (tmpMessage.mGroupId.equals(GroupMessageManager.getInstance(getApplication()).getGroupId())) {
							
							// The login check comes first, and && short-circuits, so the user id
							// is compared only when someone is logged in.
							if (LoginInfo.isLogin() 
									&& LoginInfo.getUserId().equals(tmpMessage.mUserId)
									&& ChatSystemMessage.isNeedShowDialogInChatRoom(tmpMessage.mSystemMessageType)) {//只显示自己所做的行为的提示
								Intent showSystemDialog = new Intent("com.netease.vshow.android.chat_room_show_system_message_dialog_action");
								showSystemDialog.putExtra("com.netease.vshow.android.chat_room_show_system_message_dialog_key", tmpMessage);
								LocalBroadcastManager.getInstance(this).sendBroadcast(showSystemDialog);
							}
							
							if (ChatSystemMessage.isNeedRequestGroupNotificationNum(tmpMessage.mSystemMessageType)) {
								Intent refreshGroupNotificationNum = new Intent("com.netease.vshow.android.chat_room_request_group_notification_num_action");
								LocalBroadcastManager.getInstance(this).sendBroadcast(refreshGroupNotificationNum);
							}
						}
						
					}
				} catch (Exception e) {}
			}
			
		} 
		// START_STICKY asks the system to recreate the service after it is killed, which is how a
		// null intent can reach this method.
		return START_STICKY;
	}

}
