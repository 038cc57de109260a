/*
 * Keeps the chat list current from two broadcasts. An incoming chat message updates each
 * conversation in the same group with the message's type, names, time and content, and raises its
 * message count. A reply-type system message updates the notice summary held in the first
 * conversation, then either raises its count or reloads the whole list. Both paths change
 * activity.conversations in place and rely on conversationAdapter to redraw.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.ChatSystemMessage;
import com.netease.vshow.android.entity.ConversationEntity;
import com.netease.vshow.android.entity.GroupInform;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;

class ChatListBroadcastReceiver extends BroadcastReceiver {
	
	private final ChatListActivity activity;
	
	ChatListBroadcastReceiver(ChatListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.netease.vshow.android.chat_room_receive_message_action")) {
			ChatMessage chatMessage = (ChatMessage) intent.getSerializableExtra("com.netease.vshow.android.chat_room_receive_message_key");
			if (chatMessage != null) {
				Logger.logDebugWithTag(ChatListActivity.tag, 
						"chatMessage.status---->");
				
				// Every conversation with a matching group id is updated, not just the first, and
				// the adapter is notified once per match.
				if (activity.conversations.size() > 0) {
					for (int i = 0; i < activity.conversations.size(); i++) {
						if (chatMessage.mGroupId.equals(activity.conversations.get(i).getGroupInfo().getGroupId())) {
							// Messages whose sender id equals the logged-in user's id leave the
							// entry unchanged, including its count.
							if(!chatMessage.mUserId.equals(LoginInfo.getUserId())){
								ConversationEntity item = activity.conversations.get(i);
								// Types are kept as strings, so the message type is turned into
								// text by concatenation, e.g. 3 becomes "3".
								item.getGroupInfo().setType("" + chatMessage.mOriginalType);
								item.setType("" + chatMessage.mOriginalType);
								item.getGroupInfo().setGroupName(chatMessage.mGroupName);
								item.getGroupMember().setNick(chatMessage.mUserNickName);
								item.setCreateTime(chatMessage.mMsgTimeStamp + "");
								item.setMessageCount(item.getMessageCount() + 1);
								item.setContent(chatMessage.mMsgContent);
								activity.conversationAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			}
		} else if (intent.getAction().equals("com.netease.vshow.android.chat_room_receive_reply_system_message_action")) {
			ChatSystemMessage chatSystemMessage = (ChatSystemMessage) intent.getSerializableExtra("com.netease.vshow.android.chat_room_receive_reply_system_message_key");
			if (chatSystemMessage != null && chatSystemMessage.mAction.equals("reply")) {
				if (activity.conversations.size() > 0) {
					// The notice summary always sits on the entry at index 0. With an empty list
					// the broadcast is dropped.
					ConversationEntity item = activity.conversations.get(0);
					GroupInform info = item.getGroupInform();
					info.setUserId(chatSystemMessage.mUserId);
					info.setUserName(chatSystemMessage.mUserNickName);
					info.setType(chatSystemMessage.mSystemMessageType + "");
					info.setGroupName(chatSystemMessage.mGroupName);
					info.setExtra(chatSystemMessage.extra);
					info.setStatus(chatSystemMessage.status);
					Logger.logDebugWithTag(ChatListActivity.tag, 
							"chatSystemMessage.status---->" + chatSystemMessage.status);
					
					// accepted invites (17) and type 16 reload the whole list instead of bumping the counter
					if (StringUtils.isCurrentUser(info.getUserId())) {
						// A type 17 notice reloads only when its status is "1"; with any other
						// status it falls through to the counter increment.
						if (info.getType().equals("17") && info.getStatus().equals("1")) {
							activity.loadChatList(false);
						}else if(info.getType().equals("16")){
							activity.loadChatList(false);
						}else {
							info.setInformCount(info.getInformCount() + 1);
							activity.conversationAdapter.notifyDataSetChanged();
						}
					}else {
						// Notices about other users always raise the counter, whatever their type.
						info.setInformCount(info.getInformCount() + 1);
						activity.conversationAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

}
