/*
 * Fetches a chat group member's profile and shows it in a ChatUserInfoDialog. onClick posts the
 * group id, the target id and the logged-in user's credentials, with this object as the JSON
 * callback, so the reply lands in onSuccess or onFailure. A respCode of 200 becomes a GroupMember
 * with an optional GroupAnchor, shown with userType, groupId and the constructor's handler. Other
 * respCodes show the server's errorMsg, and any exception while reading shows the network failure
 * tip.
 */
package com.netease.vshow.android.utils;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.dialog.ChatUserInfoDialog;
import com.netease.vshow.android.entity.GroupAnchor;
import com.netease.vshow.android.entity.GroupMember;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;

import org.json.JSONObject;

/**
 * <p>
 * Class GroupMemberCardLoader.
 * </p>
 * 
 */
public class GroupMemberCardLoader implements JsonArrayCallback {

    private Context context;
    private FragmentManager fragmentManager;
    private String targetId;
    private String groupId;
    /**
     * Kept between responses: a reply without a "userType" key reuses the value from an earlier
     * reply on this instance, or 0 if there was none.
     */
    private int userType;
    private Handler handler;

    /**
     * <p>
     * Constructor for GroupMemberCardLoader.
     * </p>
     * 
     * @param groupId
     *            a {@link java.lang.String} object.
     * @param targetId
     *            a {@link java.lang.String} object.
     * @param context
     *            a {@link android.content.Context} object.
     * @param fragmentManager
     *            a {@link android.support.v4.app.FragmentManager} object.
     * @param handler
     *            a {@link android.os.Handler} object.
     */
    public GroupMemberCardLoader(String groupId, String targetId, Context context, FragmentManager fragmentManager, Handler handler) {
        this.groupId = groupId;
        this.targetId = targetId;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.handler = handler;
    }

    /**
     * <p>
     * on click.
     * </p>
     */
    public void onClick() {
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("targetId", targetId);
        ApiClient.postArray("https://api.example/chat/member/userInfo.htm", params, GroupMemberCardLoader.this);
    }

    /** {@inheritDoc} */
    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String response) {
        // Transport failures show the same long toast as an exception in onSuccess, so the user
        // sees one message for both.
        String text = context.getResources().getString(R.string.network_failure_tip);
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /** {@inheritDoc} */
    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject json) {
        Logger.logDebugWithTag("ChatUserCard", "response------>" + json);
        try {
            // A 200 respCode builds the card, and a present non-200 code shows errorMsg. A reply
            // with no respCode at all falls through both branches and shows nothing.
            if (json.has("respCode") && json.getInt("respCode") == 200) {
                GroupMember groupMember = new GroupMember();
                if (json.has("user")) {
                    JSONObject userJson = json.getJSONObject("user");
                    // Every field here uses a strict getter, so one missing key throws
                    // JSONException and ends in the network failure toast instead of a partial
                    // card.
                    groupMember.setAvatar(userJson.getString("avatar"));
                    groupMember.setNick(userJson.getString("nick"));
                    groupMember.setUid(userJson.getString("userId"));
                    groupMember.setWealthLevel(userJson.getInt("wealthLevel"));
                    groupMember.setAge(userJson.getInt("age"));
                    groupMember.setSex(userJson.getInt("sex"));
                    groupMember.setFollowedCount(userJson.getInt("followedCount"));
                    groupMember.setCity(userJson.getInt("city"));
                    groupMember.setProvince(userJson.getInt("province"));
                    groupMember.setIntro(userJson.getString("intro"));
                    groupMember.setUserNum(userJson.getLong("userNum"));
                    // This default applies only when user data is present. The manager block below
                    // runs later and replaces it whenever manager.type exists.
                    groupMember.setType(-1);
                }
                if (json.has("manager")) {
                    JSONObject managerJson = json.getJSONObject("manager");
                    if (managerJson.has("type")) {
                        groupMember.setType(managerJson.getInt("type"));
                    }
                }
                if (json.has("userType")) {
                    userType = json.getInt("userType");
                }
                if (json.has("follow")) {
                    groupMember.setFollowed(json.getBoolean("follow"));
                }
                GroupAnchor anchor = null;
                if (json.has("anchor")) {
                    JSONObject anchorJson = json.getJSONObject("anchor");
                    anchor = new GroupAnchor();
                    anchor.setNick(anchorJson.getString("nick"));
                    anchor.setRoomId(anchorJson.getInt("roomId"));
                    // Unlike the other anchor fields, plat goes through JsonOptionalReader with 0
                    // passed as the fallback.
                    anchor.setPlat(JsonOptionalReader.optInt(anchorJson, "plat", 0));
                    anchor.setAnchorLevel(anchorJson.getInt("anchorLevel"));
                }
                if (json.has("liveRoom")) {
                    JSONObject liveRoomJson = json.getJSONObject("liveRoom");
                    // liveRoom is fetched whenever present, but its liveId is read only when an
                    // anchor was built above; otherwise the object is ignored.
                    if (anchor != null) {
                        anchor.setLiveId(liveRoomJson.getLong("liveId"));
                    }
                }
                groupMember.setGroupAnchor(anchor);
                ChatUserInfoDialog dialog = new ChatUserInfoDialog();
                Bundle bundle = new Bundle();
                // The member, userType and groupId travel in the arguments bundle, while the
                // handler is set on the dialog directly before it is shown.
                bundle.putSerializable("groupMember", groupMember);
                bundle.putInt("userType", userType);
                bundle.putString("groupId", groupId);
                dialog.setArguments(bundle);
                dialog.setHandler(handler);
                dialog.show(fragmentManager, ChatUserInfoDialog.class.getSimpleName());
            } else if (json.has("respCode") && json.getInt("respCode") != 200) {
                // getString throws if errorMsg is absent, which lands in the catch block and shows
                // the generic tip instead.
                String text = json.getString("errorMsg");
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // This catches Exception rather than only JSONException, so a failure while building
            // or showing the dialog also ends in this long toast.
            e.printStackTrace();
            String text = context.getResources().getString(R.string.network_failure_tip);
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }
}
