/*
 * Routes internal chat-room broadcasts to the owning ChatRoomActivity, with one independent if per
 * action string. Each branch reads its extras and calls into the activity, its message flow
 * fragment, or its input bar. Because the action strings differ, only one branch acts on a given
 * intent. The anchor-state and dialog branches act only when the intent's anchor or group id
 * matches the activity's own.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.ChatSystemMessage;

import java.io.Serializable;

class ChatRoomBroadcastReceiver extends BroadcastReceiver {
	final ChatRoomActivity activity;
	ChatRoomBroadcastReceiver(ChatRoomActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// 接收到主播直播状态的广播，更新直播状态。
		if (null != action && action.equals("com.netease.vshow.android.chat_room_receive_anchor_live_state_action")) {
			try {
				String anchorId = intent.getStringExtra("com.netease.vshow.android.chat_room_receive_anchor_id_key");
				// A missing live-state extra defaults to false.
				boolean isLive = intent.getBooleanExtra("com.netease.vshow.android.chat_room_receive_anchor_live_state_key", false);
				// Broadcasts for other anchors, or with no anchor id, leave the state unchanged.
				// Any exception in this branch is swallowed.
				if(anchorId!=null && anchorId.equals(activity.anchorId) ) {
					activity.setAnchorLiveState(isLive);
				} 
			} catch (Exception ex) {
				
			}
		}
		if (null != action && action.equals("com.netease.vshow.android.chat_room_refresh_message_flow_action")) {
			// The fragment may not exist yet, so every fragment call here is guarded by a null
			// check.
			if (null != activity.messageFlowFragment) {
				activity.messageFlowFragment.refreshMessages();
			}
		}
		// 滚动到底部或顶部
		if (null != action && action.equals("com.netease.vshow.android.chat_room_message_flow_srcoll_bottom_or_top_action")) {
			// When the extra is absent, the default is to scroll to the bottom.
			boolean scrollTobuttom = intent.getBooleanExtra("com.netease.vshow.android.chat_room_message_flow_srcoll_bottom_or_top_key", true);
			
			if (null != activity.messageFlowFragment) {
				if (scrollTobuttom) {
					activity.messageFlowFragment.scrollToBottom();
				} else {
					activity.messageFlowFragment.scrollToTop();
				}
			}
		}
		
		// 显示发送失败消息
		if (null != action && action.equals("com.netease.vshow.android.chat_room_show_send_message_failed_dialog_action")) {
			Serializable serializable = intent.getSerializableExtra("com.netease.vshow.android.chat_room_send_message_key");
			// Only a ChatMessage payload is accepted; a null or any other type is dropped.
			if (null != serializable && serializable instanceof ChatMessage) {
				ChatMessage cm = (ChatMessage)serializable;
				// mGroupId is compared without a null check, so the message must carry a group id.
				// Failures belonging to other rooms show no dialog.
				if (cm.mGroupId.equals(activity.groupId)) {
					activity.showSendMessageFailedDialog((ChatMessage)serializable);
				}
			}
		}
		
		// 显示系统消息
		if (null != action && action.equals("com.netease.vshow.android.chat_room_show_system_message_dialog_action")) {
			Serializable serializable = intent.getSerializableExtra("com.netease.vshow.android.chat_room_show_system_message_dialog_key");
			if (null != serializable && serializable instanceof ChatSystemMessage) {
				ChatSystemMessage msg = ((ChatSystemMessage) serializable);
				// 在当前聊天室才显示系统消息
				if (msg.mGroupId.equals(activity.groupId))activity.showSystemMessageDialog(msg);
			}
		}
		
		// 请求群通知数量
		if (null != action
				&& action.equals("com.netease.vshow.android.chat_room_request_group_notification_num_action")) {
			// No extras are read; the activity builds and sends the request itself.
			activity.requestGroupNotifyNum();
		}

		if (null != action
				&& action
						.equals("com.netease.vshow.android.chat_room_show_download_progress_bar_action")) {
			// A missing extra defaults to false.
			boolean isShow = intent.getBooleanExtra(
					"com.netease.vshow.android.chat_room_show_download_progress_bar_key",
					false);
			activity.setDownloadProgressBarVisible(isShow);
		}
		if (null != action
				&& action
						.equals("com.netease.vshow.android.chat_room_hide_soft_input_action")) {
			if (null != activity.inputBar) {
				// Closes both the soft keyboard and the emotion panel.
				activity.inputBar.hideSoftInput();
				activity.inputBar.hideEmotionPanel();
			}
		}
		if (null != action
				&& action
						.equals("com.netease.vshow.android.chat_room_reset_message_flow_fragment_action")) {
			if (null != activity.messageFlowFragment) {
				// Resets the fragment first, then reloads its messages.
				activity.messageFlowFragment.reset();
				activity.messageFlowFragment.refreshMessages();
			}
		}
	}
}
