/*
 * Handles the reply to a group-join query for the live activity. When the JSON has both isAnchor
 * and hasGroup, it builds a JoinGroupEntity from the optional group details and the isRoomUser
 * flag and passes it to the activity. It then sets an open-group status for anchors. Failed
 * requests and replies missing either key are ignored.
 */
package com.netease.vshow.android.mobilelive.activity;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.entity.GroupInfo;
import com.netease.vshow.android.entity.JoinGroupEntity;
import com.netease.vshow.android.http.JsonArrayCallback;

public class GroupJoinCallback implements JsonArrayCallback {

    final MLLiveActivity liveActivity;

    public GroupJoinCallback(MLLiveActivity activity) {
        liveActivity = activity;
    }

    @Override
    public void onFailure(String arg0, int arg1, Header[] arg2, Throwable arg3, String arg4) {
    }

    @Override
    public void onSuccess(String arg0, int arg1, Header[] arg2, JSONObject object) {
        // 如果返回JSON中含有关键字isAnchor 和 hasGroup表示对的组数据
        if (object.has("isAnchor") && object.has("hasGroup")) {
            JoinGroupEntity groupEntity = new JoinGroupEntity();
            try {
                // getBoolean throws on a missing or non-boolean value, and the catch below then
                // drops the whole reply before the activity receives anything.
                boolean hasGroup = object.getBoolean("hasGroup");
                boolean isAnchor = object.getBoolean("isAnchor");
                // 是否包含有group信息
                if (object.has("group")) {
                    GroupInfo groupInfo = new GroupInfo();
                    JSONObject group = object.getJSONObject("group");
                    // All four group fields are required; if one is missing, getString throws and
                    // the entity never reaches the activity.
                    groupInfo.setGroupId(group.getString("id"));
                    groupInfo.setGroupName(group.getString("name"));
                    groupInfo.setRoomId(group.getString("roomId"));
                    groupInfo.setOwnerId(group.getString("ownerId"));
                    groupEntity.setGroupInfo(groupInfo);
                }
                // 是否有isRoomUser的信息。
                if (object.has("isRoomUser")) {
                    boolean isRoomUser = object.getBoolean("isRoomUser");
                    groupEntity.setHasJoinedGroup(isRoomUser);
                }
                // The status below is set after the entity is handed over, so the activity sees it
                // only if it keeps this same object.
                liveActivity.setJoinGroupInfo(groupEntity);
                // 是主播并且还没有群
                if (isAnchor && !hasGroup) {
                    groupEntity.setOpenGroupStatus(2);
                } else if (isAnchor && hasGroup) { // 主播并且已有群
                    groupEntity.setOpenGroupStatus(1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
