/*
 * HTTP callback for the chat search user list. On success with status 1 it replaces results with
 * the parsed list, copies every user into filteredUsers, and installs a new ChatSearchUserAdapter
 * on the recycler view. Any other status, and a failure, also install an adapter, but over the
 * current filteredUsers. After a success the search field is enabled only when filteredUsers is
 * non-empty, and a failure always disables it. Every path clears the activity's loading flag at
 * the end.
 */
package com.netease.vshow.android.change.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.change.adapter.ChatSearchUserAdapter;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.change.parser.JsonUtils;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

import java.util.Iterator;

class ChatSearchUsersCallback implements JsonArrayCallback {
    final ChatSearchActivity activity;

    ChatSearchUsersCallback(ChatSearchActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onFailure(String s, int i, Header[] headers, Throwable throwable, String s1) {
        // On failure the adapter is rebuilt over whatever filteredUsers already holds, and the
        // field is disabled so no filtering can be typed.
        activity.adapter = new ChatSearchUserAdapter(activity, activity.filteredUsers);
        activity.recyclerView.setAdapter(activity.adapter);
        activity.searchEdit.setClickable(false);
        activity.searchEdit.setEnabled(false);
        activity.loadView.showErrorText(2131100937);
        activity.loading = false;
    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, JSONObject jsonobject) {
        // getInteger defaults status to 0 when it is missing, so a reply without status takes the
        // else branch.
        if (JsonUtils.getInteger(jsonobject, "status", 0).intValue() == 1) {
            // Both lists are cleared before results is replaced; filteredUsers keeps the same
            // object, which the new adapter below wraps.
            activity.results.clear();
            activity.filteredUsers.clear();
            activity.results = ChangeJsonParser.parseUserListFromData(jsonobject);
            User user;
            for (Iterator<User> iterator = activity.results.iterator(); iterator.hasNext(); activity.filteredUsers.add(user)) {
                user = iterator.next();
            }

            activity.adapter = new ChatSearchUserAdapter(activity, activity.filteredUsers);
            activity.recyclerView.setAdapter(activity.adapter);
        } else {
            // With any status other than 1, both lists keep their earlier contents and only the
            // adapter is recreated.
            activity.adapter = new ChatSearchUserAdapter(activity, activity.filteredUsers);
            activity.recyclerView.setAdapter(activity.adapter);
        }
        // This check runs for both status branches, so a reply that parses to no users shows a tip
        // and locks the field.
        if (activity.filteredUsers.isEmpty()) {
            activity.loadView.showTipResource(2131100936);
            activity.searchEdit.setClickable(false);
            activity.searchEdit.setEnabled(false);
        } else {
            activity.loadView.hide();
            activity.searchEdit.setClickable(true);
            activity.searchEdit.setEnabled(true);
        }
        // Reset at the end of the success path, as onFailure also does.
        activity.loading = false;
    }
}
