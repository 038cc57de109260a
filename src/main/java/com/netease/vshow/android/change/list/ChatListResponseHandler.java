/*
 * Receives the chat list reply. On status 1, with a data array present, it parses the entries and
 * submits a ChatListUpdater to TaskExecutor, which saves them through the owner's conversationDao.
 * Unlike ChatListFetchHandler, it stores the whole list at once and does not check each
 * conversation for newer messages.
 */
package com.netease.vshow.android.change.list;

import org.json.JSONArray;
import org.json.JSONObject;

import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.change.parser.JsonUtils;
import com.netease.vshow.android.executor.TaskExecutor;
import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

import java.util.List;

class ChatListResponseHandler implements JsonArrayCallback {

    @Override
    public void onFailure(String s, int i, Header[] aheader, Throwable throwable, String s1) {

    }

    @Override
    public void onSuccess(String s, int i, Header[] aheader, JSONObject jsonobject) {
        int status = JsonUtils.getInteger(jsonobject, "status", Integer.valueOf(0)).intValue();
        if (status == 1) {
            JSONArray items = JsonUtils.getJsonArray(jsonobject, "data");
            // Passing the status check is not enough on its own. A reply without a data array
            // skips both parsing and saving.
            if (items != null) {
                List<ChatInfoEntity> infos = ChangeJsonParser.parseChatInfoList(items);
                TaskExecutor.execute(new ChatListUpdater(this, infos));
            }
        }
    }

    final ChatListController owner;

    ChatListResponseHandler(ChatListController chatlistcontroller) {
        super();
        owner = chatlistcontroller;
    }

}
