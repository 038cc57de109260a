/*
 * Handles the notification refresh reply. On status 1 it fills the owner's chatItems from the JSON
 * through ChangeJsonParser. On any other status, or a failed request, it clears the unread counts
 * instead. The adapter is redrawn in every case.
 */
package com.netease.vshow.android.change.list;

import org.json.JSONObject;

import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.change.parser.JsonUtils;
import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

class RefreshResponseHandler implements JsonArrayCallback {

    @Override
    public void onFailure(String s, int i, Header[] aheader, Throwable throwable, String s1) {
        // A failed request takes the same path as an unsuccessful status: clear the unread counts
        // and redraw.
        owner.clearUnread();
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String s, int i, Header[] aheader, JSONObject jsonobject) {
        int status = JsonUtils.getInteger(jsonobject, "status", Integer.valueOf(0)).intValue();
        if (status == 1) {
            // chatItems is filled in place, and the adapter sees those changes only through the
            // notify that follows.
            ChangeJsonParser.fillNotificationMessages(jsonobject, owner.chatItems, owner.context);
            owner.adapter.notifyDataSetChanged();
            return;
        } else {
            owner.clearUnread();
            owner.adapter.notifyDataSetChanged();
            return;
        }
    }

    final ChatListController owner;

    RefreshResponseHandler(ChatListController chatlistcontroller) {
        super();
        owner = chatlistcontroller;
    }
}
