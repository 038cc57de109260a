/*
 * Handles the reply to a history request for one conversation. When the JSON status is 1, it
 * parses the messages, tags them with the conversation id given at construction, and hands the
 * list to a ChatHistoryUpdater on TaskExecutor. That updater stores the messages through the
 * owner's messageDao. A failed request is ignored.
 */
package com.netease.vshow.android.change.list;

import org.json.JSONObject;

import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.change.parser.JsonUtils;
import com.netease.vshow.android.executor.TaskExecutor;
import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

import java.util.List;

class ChatHistoryHandler implements JsonArrayCallback {

    @Override
    public void onFailure(String s, int i, Header[] aheader, Throwable throwable, String s1) {

    }

    @Override
    public void onSuccess(String s, int i, Header[] aheader, JSONObject jsonobject) {
        // A missing status becomes 0, so only an explicit 1 counts as success. Any other value
        // drops the response without a trace.
        int status = JsonUtils.getInteger(jsonobject, "status", Integer.valueOf(0)).intValue();
        if (status == 1) {
            List<ChatInfoEntity> chats = ChangeJsonParser.parseChatMessages(conversationId,
                    jsonobject);
            // The save runs through TaskExecutor instead of inside this callback. The updater
            // reaches the DAO through this handler's owner field, so owner must be set.
            TaskExecutor.execute(new ChatHistoryUpdater(this, chats));
        }
    }

    final ChatListController owner;
    final String conversationId;

    ChatHistoryHandler(ChatListController chatlistcontroller, String s) {
        super();
        owner = chatlistcontroller;
        conversationId = s;
    }
}
