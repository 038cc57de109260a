/*
 * Handles the access-token response for phone login. On status "1" it parses the user into
 * AnchorSession's login anchor, stamps the access token with the current time and reports success.
 * Every other path reports false, and a network failure also clears the stored anchor. The
 * callback may be null, so each report is guarded.
 */
package com.netease.vshow.android.laixiu.helper;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.entity.LoginAnchor;
import com.netease.vshow.android.laixiu.home.AnchorSession;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * 手机登陆回调接口
 */
final class LoginCallback implements JsonArrayCallback {
    // 回调接口
    final LoginResultCallback callback;

    LoginCallback(LoginResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
        // The anchor is cleared whether or not a callback is present.
        AnchorSession.getInstance().setLoginAnchor((LoginAnchor)null);
        if (callback != null) {
            callback.onLoginResult(false, null, null, throwable);
        }
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject json) {
        try {
            String status = json.getString("status"); // 状态
            if ("1".equals(status)) {
                AnchorSession anchorSession = AnchorSession.getInstance();
                LoginAnchor loginAnchor = anchorSession.parseLoginAnchor(json); // 登陆用户的信息
                // An anchor without a user id is reported as a parse failure and is not stored.
                if (!loginAnchor.hasUserId()) {
                    if (callback != null) {
                        callback.onLoginResult(false, null, null, new RuntimeException("用户信息解析失败"));
                    }
                    return;
                }

                // Stored before the token is read. If accessToken is missing, getString throws,
                // the failure is reported, and this anchor remains in the session.
                anchorSession.setLoginAnchor(loginAnchor);
                // 解析token
                String accessToken = json.getString("accessToken");
                // Milliseconds since the epoch, written as a decimal string.
                String timeStamp = String.valueOf(new Date().getTime());
                loginAnchor.setAccessToken(accessToken);
                loginAnchor.setAccessTokenTimestamp(timeStamp);

                if (callback != null) {
                    callback.onLoginResult(true, null, null, null);
                }
            } else {
                // errorType receives the raw status string. A missing errorMsg key throws and is
                // reported as an exception instead.
                String errorMsg = json.getString("errorMsg");// 错误信息
                if (callback != null) {
                    callback.onLoginResult(false, status, errorMsg, null);
                }
            }
        } catch (JSONException e) {
            Logger.logThrowable(e);
            if (callback != null) {
                callback.onLoginResult(false, null, null, e);
            }
        }
    }
}
