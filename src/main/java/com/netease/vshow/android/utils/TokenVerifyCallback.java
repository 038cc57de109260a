/*
 * Handles the server's answer to a token-validation request sent by LogoutManager.verifyToken. A
 * "success" value of "1" keeps the session, uploads phone info and requests a push signature; any
 * other value logs the user out through the owner.
 */
package com.netease.vshow.android.utils;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TokenVerifyCallback implements JsonArrayCallback {
    /**
     * Supplies the application context and the logout used below.
     */
    final LogoutManager owner;

    TokenVerifyCallback(LogoutManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String request, int statusCode,
                          Header[] headers, Throwable error,
                          String content) {
        // A failed request only logs, so the session stays as it is.
        Logger.logInfoWithTag("login", "onFailure---->" + content);
    }

    @Override
    public void onSuccess(String request, int statusCode,
                          Header[] headers, JSONObject response) {
        try {
            // lets the JSON exception be caught below
            if (false) {
                throw (JSONException) null;
            }
            Logger.logInfoWithTag("login", "response---->" + response);
            if ("1".equals(response.getString("success"))) {
                Logger.logInfoWithTag("login", "token校验成功");
                // token 验证成功, 发送设备信息
                PhoneInfoUploader.uploadPhoneInfo(owner.context);
                PushServiceManager.getInstance(owner.context.getApplicationContext()).requestPushSignature();
            } else {
                // false leaves the token undestroyed while the rest of the session is cleared.
                owner.logout(false);
                Logger.logInfoWithTag("login", "token校验失败,退出登录，取消消息绑定");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
