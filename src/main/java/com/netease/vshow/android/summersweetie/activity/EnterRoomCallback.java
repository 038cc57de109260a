/*
 * Handles the reply to the forbid-user check that RoomActivity.checkRoomAccess starts for a
 * logged-in user. When resp parses to 1, it builds a multi-line ban message from the seal object
 * and passes it to the presenter as event 3001. Any other value requests the socket host for this
 * user and room, and SocketHostCallback continues the entry.
 */
package com.netease.vshow.android.summersweetie.activity;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.summersweetie.util.Logger;
import com.netease.vshow.android.utils.DateUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

class EnterRoomCallback implements JsonArrayCallback {

    final RoomActivity activity;

    EnterRoomCallback(final RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String response, int statusCode, Header[] headers, Throwable e, String errorMsg) {
        Logger.logVerbose("enterRoom", "onFailure response----->");
    }

    @Override
    public void onSuccess(String response, int statusCode, Header[] headers, JSONObject responseJson) {
        try {
            Logger.logVerbose("enterRoom", "enterRoomForbiddenOrNot response----->" + responseJson);
            // resp arrives as a string and is parsed first; a non-numeric value throws
            // NumberFormatException, which is caught below and ends the flow with no room entry.
            if (Integer.parseInt(responseJson.getString("resp")) == 1) {
                StringBuffer msg = new StringBuffer();
                //封停原因
                try {
                    // Each line is appended as soon as its field is read, so a missing later field
                    // keeps the lines already built; a seal without expireTime still sends the
                    // reason and term.
                    JSONObject sealObj = responseJson.getJSONObject("seal");
                    msg.append("封停原因：" + sealObj.getString("sealReason") + "\n");
                    //封停期限
                    msg.append("封停期限：" + sealObj.getString("content") + "\n");
                    //解封时间
                    msg.append("解封时间：" + DateUtils.formatDateMillis(sealObj.getLong("expireTime"), "yyyy/MM/dd HH:mm:ss"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When presenter is null the built message is dropped.
                if (activity.presenter != null) {
                    activity.presenter.handleEvent(3001,msg.toString());
                }
            } else {
                JSONObject json = new JSONObject();
                try {
                    json.put("userId", LoginInfo.getUserId());
                    json.put("roomId", activity.roomId);
                    // The JSON payload is URL-encoded as UTF-8; the new callback keeps this object
                    // so it can reach the activity later.
                    ApiRequests.requestLoginDistribute(URLEncoder.encode(json.toString(), "utf-8"), new SocketHostCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
