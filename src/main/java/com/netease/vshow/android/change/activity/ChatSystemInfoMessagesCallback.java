/*
 * HTTP callback for the notice list in ChatSystemInfoActivity. A failure shows the error text on
 * page 1 and only stops the refresh spinner on later pages. On success with status 1 it parses the
 * notices and passes them to addMessages, and an empty parse shows the empty view only when no
 * messages are loaded yet. Every path clears the activity's loading flag.
 */
package com.netease.vshow.android.change.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.change.entity.PairEntity;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.change.parser.JsonUtils;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

import java.util.LinkedList;

class ChatSystemInfoMessagesCallback implements JsonArrayCallback {
    final ChatSystemInfoActivity activity;

    ChatSystemInfoMessagesCallback(ChatSystemInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onFailure(String s, int j, Header[] headers, Throwable throwable, String s1) {
        // On page 1 the load view shows the error. On later pages the messages already shown stay
        // and only the spinner stops.
        if (activity.page == 1) {
            activity.binding.loadView.showErrorText(2131100937);
        } else {
            activity.binding.refreshLayout.setRefreshing(false);
        }
        activity.loading = false;
    }

    @Override
    public void onSuccess(String s, int j, Header[] headers, JSONObject jsonobject) {
        if (JsonUtils.getInteger(jsonobject, "status", 0).intValue() == 1) {
            LinkedList<PairEntity> linkedlist = ChangeJsonParser.parseNoticeList(jsonobject, activity);
            if (linkedlist.isEmpty()) {
                // An empty page after earlier messages still goes through addMessages with the
                // empty list and hides the load view, and the spinner is not stopped in this
                // branch.
                if (!activity.messages.isEmpty()) {
                    activity.addMessages(linkedlist);
                    activity.binding.loadView.hide();
                } else {
                    activity.binding.loadView.showEmpty();
                    activity.binding.refreshLayout.setRefreshing(false);
                }
            } else {
                activity.addMessages(linkedlist);
                activity.binding.loadView.hide();
            }
        } else {
            // A status other than 1 shows the empty view only when no messages are loaded yet, and
            // always stops the spinner.
            if (activity.messages.isEmpty()) {
                activity.binding.loadView.showEmpty();
            }
            activity.binding.refreshLayout.setRefreshing(false);
        }
        activity.loading = false;
    }
}
