/*
 * Handler for one page of comment messages on the dynamic info screen; its refresh flag is passed
 * through to onMessagesLoaded. Non-empty pages go to the activity and the content view is shown.
 * Empty pages, non-1 statuses and network failures show an empty or error view only when nothing
 * is listed yet, and they stop the refresh spinner. Every path clears the loading flag that the
 * listeners check before starting another load.
 */
package com.netease.vshow.android.change.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ProfileEntity;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.change.parser.JsonUtils;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

import java.util.List;

class MessagesCallback implements JsonArrayCallback {

    final boolean refresh;
    final ChatDynamicInfoActivity activity;

    MessagesCallback(ChatDynamicInfoActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(String url, int statusCode, Header headers[], Throwable throwable, String responseString) {
        // The error text is shown only when the list is empty, so messages already on screen stay
        // visible after a failed load.
        if (activity.messages.isEmpty()) {
            activity.binding.loadView.showErrorText(R.string.change_no_network);
        }
        activity.binding.refreshLayout.setRefreshing(false);
        activity.loading = false;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header headers[], JSONObject jsonobject) {
        // A missing status counts as 0 and is handled like a failure status.
        int status = JsonUtils.getInteger(jsonobject, "status", Integer.valueOf(0)).intValue();
        if (status == 1) {
            List<ProfileEntity> list = ChangeJsonParser.parseCommentMessageList(jsonobject);
            if (!list.isEmpty()) {
                activity.onMessagesLoaded(refresh, list);
                activity.binding.loadView.showContent();
            } else {
                if (activity.messages.isEmpty()) {
                    activity.binding.loadView.showEmpty();
                }
                activity.binding.refreshLayout.setRefreshing(false);
            }
        } else {
            if (activity.messages.isEmpty()) {
                activity.binding.loadView.showEmpty();
            }
            activity.binding.refreshLayout.setRefreshing(false);
        }
        activity.loading = false;
    }
}
