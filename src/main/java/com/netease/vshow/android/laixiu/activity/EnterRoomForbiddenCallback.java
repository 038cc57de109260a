/*
 * Handles the room-ban check that runs before entering a room. A data.status of 1 builds a notice
 * of up to three labelled lines and passes it to the presenter as event 3001. Any other status
 * requests the login distribution with the user id and room id, and EnterRoomSocketHostCallback
 * turns that reply into a room connection. Failures are only logged.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

class EnterRoomForbiddenCallback implements JsonArrayCallback {
    final RoomActivity activity;

    EnterRoomForbiddenCallback(RoomActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String content) {
        Logger.logDebugTagged("enterRoom", "onFailure response----->");
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        try {
            Logger.logDebugTagged("enterRoom", "enterRoomForbiddenOrNot response----->" + response);
            JSONObject jsonObject1 = response.getJSONObject("data");
            // status arrives as a string. A non-numeric value throws NumberFormatException, which
            // is caught below, and then nothing else happens.
            int status = Integer.parseInt(jsonObject1.getString("status"));
            if (status == 1) {
                StringBuffer buffer = new StringBuffer();
                // If seal or one of its keys is missing, the notice keeps only the lines appended
                // before the error. It is still dispatched, and it may be empty.
                try {
                    JSONObject jsonObject = jsonObject1.getJSONObject("seal");
                    buffer.append("封停原因：" + jsonObject.getString("sealReason") + "\n");
                    buffer.append("封停期限：" + jsonObject.getString("content") + "\n");
                    // expireTime is read as a long and formatted with the pattern yyyy/MM/dd
                    // HH:mm:ss.
                    buffer.append("解封时间：" + DateUtils.formatDateMillis(jsonObject.getLong("expireTime"), "yyyy/MM/dd HH:mm:ss"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (this.activity.presenter != null) {
                    this.activity.presenter.dispatchEvent(3001, buffer.toString());
                }
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userId", LoginInfo.getUserId());
                    jsonObject.put("roomId", this.activity.roomId);
                    // The JSON text is URL-encoded as UTF-8 so that it can travel as a single
                    // request value; for example, the opening brace and quote become %7B%22.
                    String temp = URLEncoder.encode(jsonObject.toString(), "utf-8");
                    ApiRequest.getLoginDistribution(temp, new EnterRoomSocketHostCallback(this));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
    }
}
