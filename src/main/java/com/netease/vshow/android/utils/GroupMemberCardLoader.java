package com.netease.vshow.android.utils;

import a.a.a.a.e_2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.b.a.a.af;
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
        // Request parameters carry the login token, timestamp and random value for the signed
        // member request.
        af params = new af();
        params.a("groupId", groupId);
        params.a("userId", LoginInfo.getUserId());
        params.a("token", LoginInfo.getNewToken());
        params.a("timeStamp", LoginInfo.getTimestamp());
        params.a("random", LoginInfo.getRandom());
        params.a("targetId", targetId);
        // Results come back to this object through onSuccess or onFailure.
        ApiClient.postArray("https://api.example/chat/member/userInfo.htm", params, GroupMemberCardLoader.this);
    }

    /** {@inheritDoc} */
    @Override
    public void onFailure(String url, int statusCode, e_2[] headers, Throwable error, String response) {
        String text = context.getResources().getString(R.string.network_failure_tip);
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /** {@inheritDoc} */
    @Override
    public void onSuccess(String url, int statusCode, e_2[] headers, JSONObject json) {
        LogUtils.logDebugWithTag("ChatUserCard", "response------>" + json);
        try {
            // Only a present respCode of 200 opens the dialog; a missing respCode does nothing at
            // all.
            if (json.i("respCode") && json.d("respCode") == 200) {
                GroupMember groupMember = new GroupMember();
                if (json.i("user")) {
                    JSONObject userJson = json.f("user");
                    groupMember.setAvatar(userJson.h("avatar"));
                    groupMember.setNick(userJson.h("nick"));
                    groupMember.setUid(userJson.h("userId"));
                    groupMember.setWealthLevel(userJson.d("wealthLevel"));
                    groupMember.setAge(userJson.d("age"));
                    groupMember.setSex(userJson.d("sex"));
                    groupMember.setFollowedCount(userJson.d("followedCount"));
                    groupMember.setCity(userJson.d("city"));
                    groupMember.setProvince(userJson.d("province"));
                    groupMember.setIntro(userJson.h("intro"));
                    groupMember.setUserNum(userJson.g("userNum"));
                    // Type -1 is the default and stays unless a manager object supplies a type.
                    groupMember.setType(-1);
                }
                if (json.i("manager")) {
                    JSONObject managerJson = json.f("manager");
                    if (managerJson.i("type")) {
                        groupMember.setType(managerJson.d("type"));
                    }
                }
                if (json.i("userType")) {
                    // A missing userType leaves the field at its earlier value, zero on first use.
                    userType = json.d("userType");
                }
                if (json.i("follow")) {
                    groupMember.setFollowed(json.b("follow"));
                }
                GroupAnchor anchor = null;
                if (json.i("anchor")) {
                    JSONObject anchorJson = json.f("anchor");
                    anchor = new GroupAnchor();
                    anchor.setNick(anchorJson.h("nick"));
                    anchor.setRoomId(anchorJson.d("roomId"));
                    anchor.setPlat(JsonOptionalReader.optInt(anchorJson, "plat", 0));
                    anchor.setAnchorLevel(anchorJson.d("anchorLevel"));
                }
                if (json.i("liveRoom")) {
                    JSONObject liveRoomJson = json.f("liveRoom");
                    // liveId is kept only when an anchor object was also present.
                    if (anchor != null) {
                        anchor.setLiveId(liveRoomJson.g("liveId"));
                    }
                }
                groupMember.setGroupAnchor(anchor);
                ChatUserInfoDialog dialog = new ChatUserInfoDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("groupMember", groupMember);
                bundle.putInt("userType", userType);
                bundle.putString("groupId", groupId);
                dialog.setArguments(bundle);
                dialog.setHandler(handler);
                dialog.show(fragmentManager, ChatUserInfoDialog.class.getSimpleName());
            } else if (json.i("respCode") && json.d("respCode") != 200) {
                String text = json.h("errorMsg");
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            String text = context.getResources().getString(R.string.network_failure_tip);
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }
}
