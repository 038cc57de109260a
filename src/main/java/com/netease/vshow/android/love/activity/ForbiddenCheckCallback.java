/*
 * Handles the ban-check reply for logged-in users. If "resp" parses to 1, it builds a multi-line
 * text of seal reason, term and formatted expiry time and sends it to the presenter as event 1001.
 * Any other value goes on to the login-server request, whose reply SocketHostCallback turns into a
 * socket connection. Parse errors are printed and end the flow.
 */
package com.netease.vshow.android.love.activity;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

import cz.msebera.android.httpclient.Header;

class ForbiddenCheckCallback implements JsonArrayCallback {
    final LoveRoomActivity activity;

    ForbiddenCheckCallback(LoveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content, int statusCode, Header[] headers,
                          JSONObject response) {
        try {
            Logger.logDebugTagged("enterRoom", "enterRoomForbiddenOrNot response----->"
                    + response);
            // "resp" is read as a string and then parsed, so a numeric string such as "1" is
            // expected. A non-numeric value throws NumberFormatException, which is caught below,
            // and neither branch runs.
            int result = Integer.parseInt(response.getString("resp"));
            if (result == 1) {
                StringBuffer sb = new StringBuffer();
                JSONObject sealNote = response.getJSONObject("seal");
                if (sealNote != null) {
                    // Lines are appended in order, so a missing field stops the text at that point
                    // but what was built is still dispatched. For example, if expireTime is
                    // absent, only the reason and term lines are sent.
                    try {
                        sb.append("封停原因：" + sealNote.getString("sealReason") + "\n");
                        sb.append("封停期限：" + sealNote.getString("content") + "\n");
                        long timeStamp = sealNote.getLong("expireTime");
                        sb.append("解封时间："
                                + DateUtils.formatDateMillis(timeStamp, "yyyy/MM/dd HH:mm:ss"));
                    } catch (final Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // If the presenter is still null, the ban text is dropped and the room is not
                // entered.
                if (activity.presenter != null) {
                    activity.presenter.dispatchEvent(1001, sb.toString());
                }
            } else { // 未被封停，获取房间socket地址
                JSONObject groupJson = new JSONObject();
                try {
                    groupJson.put("userId", LoginInfo.getUserId());
                    groupJson.put("roomId", activity.roomId);
                    URLEncoder.encode(groupJson.toString(), "utf-8");
                    // Only the room and user id are sent here. The credentials for enterRoom are
                    // read from LoginInfo later, in SocketHostCallback.
                    ApiRequests.requestLoginServer(LoginInfo.getUserId(), activity.roomId,
                            new SocketHostCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (final NumberFormatException ex) {
            ex.printStackTrace();
        } catch (final JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(String content, int statusCode, Header[] headers, Throwable error,
                          String extra) {
        Logger.logDebugTagged("enterRoom", "onFailure response----->");
    }
}
