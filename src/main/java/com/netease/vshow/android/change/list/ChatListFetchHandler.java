/*
 * Receives the chat list reply. On status 1 it parses the data array into ChatInfoEntity items and
 * posts one ChatInsertRunnable per item to BackgroundRunner. Each conversation's newest local time
 * is then checked, and any newer messages are loaded separately. Failures and other statuses do
 * nothing.
 */
package com.netease.vshow.android.change.list;

import org.json.JSONObject;

import com.netease.vshow.android.change.db.base.BackgroundRunner;
import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.change.parser.JsonUtils;
import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

import java.util.Iterator;
import java.util.List;

class ChatListFetchHandler implements JsonArrayCallback {
    @Override
    public void onFailure(final String s, final int i, final Header[] aheader,
            final Throwable throwable, final String s1) {
    }

    @Override
    public void onSuccess(final String s, final int i, final Header[] aheader,
            final JSONObject jsonobject) {
        // The status defaults to 0 when absent, so a reply without it is treated as unsuccessful.
        int state = JsonUtils.getInteger(jsonobject, "status", Integer.valueOf(0)).intValue();
        if (state == 1) {
            List<ChatInfoEntity> chats = ChangeJsonParser
                    .parseChatInfoList(JsonUtils.getJsonArray(jsonobject, "data"));
            // A null or empty parse result posts nothing. Each entry gets its own runnable, so the
            // checks run independently and share only the owner.
            if (chats != null && !chats.isEmpty()) {
                Iterator iterator = chats.iterator();
                while (iterator.hasNext()) {
                    ChatInfoEntity info_1 = (ChatInfoEntity) iterator.next();
                    BackgroundRunner.post(new ChatInsertRunnable(this, info_1));
                }
            }
        }
    }

    final ChatListController owner;

    ChatListFetchHandler(final ChatListController chatlistcontroller) {
        super();
        owner = chatlistcontroller;
    }
}
