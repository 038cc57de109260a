/*
 * Handles the server reply to one uploaded feedback message, which it finds again in the message
 * flow by its send time. A network failure or respCode 10000 sets the message's send state to 2,
 * refreshes the list and offers a retry. respCode 200 sets the state to 0 and appends a welcome
 * message.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.entity.FeedbackMessage;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackSendResponseHandler implements JsonArrayCallback {
   @Override
   public void onFailure(String url, int statusCode, Header[] headers,
         Throwable throwable, String errorResponse) {
      // messageId serves as the send time for the lookup; if the message is no longer in the flow,
      // only the retry dialog appears.
      FeedbackMessage m = activity.messageFlowFragment.findMessageBySendTime(messageId);
      if(m != null) {
         m.mMessageSendState = 2;
         activity.messageFlowFragment.refresh();
      }
      activity.showRetryDialog(messageType, messageId, showTime, content, messageSendState);
   }

   @Override
   public void onSuccess(String url, int statusCode, Header[] headers,
         JSONObject response) {
      try {
         int respCode = response.getInt("respCode");
         if(respCode == 10000) {
            FeedbackMessage m = activity.messageFlowFragment.findMessageBySendTime(messageId);
            if(m != null) {
               m.mMessageSendState = 2;
               activity.messageFlowFragment.refresh();
            }
            activity.showRetryDialog(messageType, messageId, showTime, content, messageSendState);
         } else if (respCode == 200) {
            FeedbackMessage m = activity.messageFlowFragment.findMessageBySendTime(messageId);
            if(m != null) {
               m.mMessageSendState = 0;
               activity.messageFlowFragment.refresh();
            }
            activity.messageFlowFragment.addWelcomeMessage();
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
   
   final FeedbackActivity activity;
   final int messageType;
   final long messageId;
   final boolean showTime;
   final String content;
   final int messageSendState;
   
   FeedbackSendResponseHandler(FeedbackActivity activity, long messageId, int messageType, boolean showTime, String content, int messageSendState) {
      this.activity = activity;
      this.messageId = messageId;
      this.messageType = messageType;
      this.showTime = showTime;
      this.content = content;
      this.messageSendState = messageSendState;
   }
}
