/*
 * Reacts to the server's reply to one sent message. It looks up the local copy with findMessage
 * and, depending on respCode, either marks it failed (status 2) and saves it, confirms it (status
 * 0 with the server id and send time), or shows the server's error and drops it from the list. A
 * network failure is handled like a failed send.
 */
package com.netease.vshow.android.database;

import android.widget.Toast;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

class SendMessageCallback implements JsonArrayCallback {
    final GroupMessageManager chatManager;
    final ChatMessage message;

    SendMessageCallback(GroupMessageManager manager, ChatMessage message) {
        this.chatManager = manager;
        this.message = message;
    }

    @Override
    public void onSuccess(String url, int i, Header[] headers, JSONObject jSONObject) {
        try {
            // A reply without respCode throws into the catch below, leaving the message's status
            // unchanged.
            final int respCode = jSONObject.getInt("respCode");


            // Code 10000 marks the local copy as failed; the refresh is only sent when the copy
            // was found in the list.
            if (respCode == 10000) {

                ChatMessage sentFailedMessage = chatManager.findMessage(this.message);
                if (sentFailedMessage != null) {
                    sentFailedMessage.mMsgStatus = 2;
                    chatManager.sendRefreshBroadcast();
                }
                chatManager.saveMessage(sentFailedMessage);
                chatManager.sendSendFailedBroadcast(sentFailedMessage);
            } else {

                // Code 200 is a successful send. The local copy takes the server's id and send
                // time, and its status returns to 0.
                if (respCode == 200) {
                    JSONObject sentstatusMessage = jSONObject.getJSONObject("message");
                    ChatMessage message = chatManager.findMessage(this.message);
                    if (message != null) {
                        // Kept because, for image messages, the content before the reply is the
                        // local file path used as the copy source below.
                        String oldContent = message.mMsgContent;

                        message.mMsgStatus = 0;
                        message.mMsgServerId = sentstatusMessage.getString("id");
                        message.mMsgTimeStamp = sentstatusMessage.getLong("sendTime");
                        // For image messages the server's content JSON replaces the local content
                        // and supplies the image and thumbnail URLs. If parsing fails, the copy
                        // keeps whatever fields were already set.
                        if (message.mMsgType == 3) {
                            try {
                                JSONObject contentJSON = new JSONObject(sentstatusMessage.getString("content"));
                                message.mMsgContent = sentstatusMessage.getString("content");
                                message.mMsgImageURL = contentJSON.getString("imageUrl");
                                message.mThumbUrl = contentJSON.getString("thumbUrl");
                            } catch (Exception e) {
                            }
                        }
                        chatManager.saveMessage(message);
                        chatManager.sendRefreshBroadcast();

                        if (message.mMsgType == 3) {
                            // Copies the file at the old content path to the group cache path
                            // computed from the server's new content.
                            FileUtils.copyFileByPath(oldContent, FileUtils.getGroupCacheFilePath(chatManager.context, message.mMsgContent));
                        }
                    }

                }

                // Codes 2000 and 403 are handled alike: toast the server's errorMsg, call
                // updateMessage, then remove the message from the in-memory list and refresh.
                if (respCode == 2000) {
                    String errorMsg = jSONObject.getString("errorMsg");
                    Toast.makeText(chatManager.context, errorMsg, Toast.LENGTH_LONG).show();
                    chatManager.updateMessage(this.message);
                    chatManager.messages.remove(this.message);
                    chatManager.sendRefreshBroadcast();
                }
                if (respCode == 403) {
                    String errorMsg = jSONObject.getString("errorMsg");
                    Toast.makeText(chatManager.context, errorMsg, Toast.LENGTH_LONG).show();
                    chatManager.updateMessage(this.message);
                    chatManager.messages.remove(this.message);
                    chatManager.sendRefreshBroadcast();
                }

                // Code 500 marks the message failed like 10000, but also toasts errorMsg. Codes
                // other than these five are ignored.
                if (respCode == 500) {
                    String errorMsg = jSONObject.getString("errorMsg");
                    Toast.makeText(chatManager.context, errorMsg, Toast.LENGTH_LONG).show();
                    ChatMessage sentFailedMessage = chatManager.findMessage(this.message);
                    if (sentFailedMessage != null) {
                        sentFailedMessage.mMsgStatus = 2;
                        chatManager.sendRefreshBroadcast();
                    }
                    chatManager.saveMessage(this.message);
                    chatManager.sendSendFailedBroadcast(this.message);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String s) {
        // A transport failure never reads a body; the message is marked failed, saved and reported
        // through the send-failed broadcast.
        ChatMessage sentFailedMessage = chatManager.findMessage(this.message);
        if (sentFailedMessage != null) {
            sentFailedMessage.mMsgStatus = 2;
            chatManager.sendRefreshBroadcast();
        }
        chatManager.saveMessage(this.message);
        chatManager.sendSendFailedBroadcast(this.message);
    }
}
