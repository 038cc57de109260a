/*
 * Receives the send-message broadcast for the feedback screen, reads the message fields from the
 * intent extras, shows the message in the message flow and starts its upload through the activity.
 * Broadcasts with any other action, or with no action, are ignored, and any exception is printed
 * and reported to the tracker.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.mobidroid.DATracker;

/**
 * 消息广播接收器，接收来自用户发送的消息
 */
class FeedbackSendReceiver extends BroadcastReceiver {

   @Override
   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      try {
         if (action != null) {
            if (action.equals("com.netease.vshow.android.feedback_send_message_action")) {
               // Missing extras fall back to defaults: type and state 1, the current time as
               // message time, and no time label; content is null when absent.
               int sendType = intent.getIntExtra("com.netease.vshow.android.feedback_send_message_type_key",
                     1);
               long messageTime = intent.getLongExtra("com.netease.vshow.android.feedback_send_message_time_key",
                     System.currentTimeMillis());
               boolean showMessageTime = intent.getBooleanExtra(
                     "com.netease.vshow.android.feedback_send_message_is_show_time_key", false);
               String content = intent.getStringExtra("com.netease.vshow.android.feedback_send_message_content_key");
               int state = intent.getIntExtra("com.netease.vshow.android.feedback_send_message_state_key",
                     1);
               // Placeholders are cleared before the new message is added, and the upload starts
               // only after the message is in the flow.
               activity.messageFlowFragment.removePlaceholders();
               activity.messageFlowFragment.addMessage(sendType, messageTime, showMessageTime, content, state);
               activity.uploadMessage(sendType, messageTime, showMessageTime, content, state);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         DATracker.getInstance().trackExceptionWithCallstack(e);
      }
   }

   final FeedbackActivity activity;
   
   FeedbackSendReceiver(FeedbackActivity activity) {
      this.activity = activity;
   }
}
