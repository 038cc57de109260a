/*
 * Handler for sending a private letter. It captures the input text when it is built, so the saved
 * message holds what was sent even if the user keeps typing. On status 1 it builds a
 * ChatInfoEntity from the reply's id and time plus the local user and conversation data. It then
 * clears the input only if it is unchanged and hands the entity to TaskExecutor for saving. Each
 * negative status maps to its own failure toast, and every outcome clears the sending flag.
 */
package com.netease.vshow.android.change.activity;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.change.parser.JsonUtils;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.executor.TaskExecutor;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

class SendPrivateMessageCallback implements JsonArrayCallback {

    final ChatPrivateLetterActivity activity;

    /**
     * Read in the constructor, so the callback must be built before the input changes; onSuccess
     * compares it with the box again.
     */
    private final String content;

    SendPrivateMessageCallback(ChatPrivateLetterActivity activity) {
        this.activity = activity;
        this.content = activity.binding.inputEdit.getText().toString();
    }

    @Override
    public void onFailure(String url, int statusCode, Header headers[], Throwable throwable, String responseString) {
        activity.sending = false;
        Toast.makeText(activity, R.string.change_send_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String url, int statusCode, Header headers[], JSONObject jsonobject) {
        // A missing status defaults to 5, which matches no case and gets the default failure
        // toast.
        switch (JsonUtils.getInteger(jsonobject, "status", Integer.valueOf(5)).intValue()) {
            case 1:
                JSONObject data = JsonUtils.getJsonObject(jsonobject, "data");
                // Falls back to the device's current time when the reply has no createTime.
                long createTime = JsonUtils.getLong(data, "createTime", Long.valueOf(System.currentTimeMillis())).longValue();
                String messageId = JsonUtils.getString(data, "directMessageId");
                ChatInfoEntity entity = new ChatInfoEntity();
                entity.setConversationId(activity.conversationId);
                entity.setFromId(LoginInfo.getUserId());
                entity.setFromAvatar(LocalUserInfo.getAvatar());
                entity.setFromNick(LocalUserInfo.getNick());
                entity.setMsgTime(createTime);
                entity.setMsgType(1);
                // The content is the text that was in the input box when the message was sent.
                entity.setMsgContent(content);
                // A missing message id is stored as an empty string, not null.
                entity.setMsgId(messageId == null ? "" : messageId);
                // The conversation id serves as both the conversation and the target id.
                entity.setTargetId(activity.conversationId);
                entity.setTargetNick(activity.name);
                entity.setTargetAvatar(activity.avatar);
                // If the user has typed something new since sending, the box is left as it is.
                if (content.equals(activity.binding.inputEdit.getText().toString())) {
                    activity.binding.inputEdit.setText("");
                }
                // The database write is handed to TaskExecutor rather than run inline in this
                // callback.
                TaskExecutor.execute(new SaveMessageRunnable(this, entity));
                break;
            case -1:
                Toast.makeText(activity, 2131100940, Toast.LENGTH_SHORT).show();
                break;
            case -2:
                Toast.makeText(activity, R.string.change_send_failed_for_empty, Toast.LENGTH_SHORT).show();
                break;
            case -3:
                Toast.makeText(activity, R.string.change_send_failed_not_attention, Toast.LENGTH_SHORT).show();
                break;
            case -4:
                Toast.makeText(activity, R.string.change_send_failed_for_black, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(activity, R.string.change_send_failed_default, Toast.LENGTH_SHORT).show();
                break;
        }
        activity.sending = false;
    }
}
