/*
 * Handler for the group member request. On a status-1 response it copies the online count, the
 * total member count and the parsed member list from the nested data and faction objects onto the
 * activity. Every outcome, including a network failure, ends by calling showMembers. Fields whose
 * source objects are missing keep their previous values.
 */
package com.netease.vshow.android.change.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.change.parser.JsonUtils;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class MembersCallback implements JsonArrayCallback {

    final ChatGroupMemberActivity activity;

    MembersCallback(ChatGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header headers[], Throwable throwable, String responseString) {
        activity.showMembers();
    }

    @Override
    public void onSuccess(String url, int statusCode, Header headers[], JSONObject jsonobject) {
        // Status defaults to 1 here, so a response without a status field is still parsed.
        if (JsonUtils.getInteger(jsonobject, "status", Integer.valueOf(1)).intValue() == 1) {
            JSONObject data = JsonUtils.getJsonObject(jsonobject, "data");
            if (data != null) {
                // The online count is set as soon as data exists, even when faction is absent.
                activity.onlineCount = JsonUtils.getInteger(data, "onlineCount", Integer.valueOf(0)).intValue();
                JSONObject faction = JsonUtils.getJsonObject(data, "faction");
                if (faction != null) {
                    activity.totalCount = JsonUtils.getInteger(faction, "factionUserCount", Integer.valueOf(0)).intValue();
                    JSONArray jsonarray = JsonUtils.getJsonArray(faction, "factionMembers");
                    if (jsonarray != null) {
                        // The member list is replaced as a whole, not appended to.
                        activity.members = ChangeJsonParser.parseUserList(jsonarray);
                    }
                }
            }
        }
        activity.showMembers();
    }
}
