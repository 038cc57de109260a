/*
 * Logs in with an account name and password by posting a signed request to the access-token API,
 * then handles the JSON reply. login must run before any callback, because it stores the activity
 * that onSuccess uses for the application, resources and toasts. On a status of "1" the token and
 * user id go into LoginInfo, a push signature is requested, and a pending live view is resumed.
 */
package com.netease.vshow.android.utils;

import android.app.Activity;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.loginapi.NEConfig;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public class LoginCallback implements JsonArrayCallback {

	/**
	 * Set on each login call and read later by onSuccess.
	 */
	private Activity activity;
	
	public void login(String type,String username,String passwd,Activity activity) {
		this.activity = activity;
		// The password is never sent in clear: its MD5 and the lowercased username go to
		// desEncrypt, and the result is sent instead.
		final String password = SecurityUtil.desEncrypt(username.toLowerCase(), SecurityUtil.md5(passwd));
		// The logged line masks the password with asterisks.
		Logger.logInfoWithTag("login", "http://www.live.example/api/accessToken" + "?type="
				+ type + "&username=" + username + "&password="
				+ "***" + "&platform="
				+ 2);
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("username", username);
		params.put("password", password);
		params.put("platform", 2);
		params.put("distChannel", ChannelUtil.resolveChannel(activity));
		params.put("id", NEConfig.getId());
		params.put("key", NEConfig.getKey());
		String deviceId = DeviceUtils.getDeviceId3(activity);
		// An empty or null device id sends null instead of hashing an empty string.
		params.put("uniqueID", deviceId != null && deviceId.length() > 0 ? SecurityUtil.md5(deviceId) : null);
		ApiClient.postArray("https://www.live.example/api/accessToken", params, this);
	}

	@Override
	public void onFailure(String request, int statusCode,
			Header[] headers, Throwable error,
			String content) {
		
	}

	@Override
	public void onSuccess(String request, int statusCode,
			Header[] headers, JSONObject response) {

		try {
			// Any other status is ignored with no message to the user.
			if ("1".equals(response.getString("status"))) {
				LoginInfo.setToken(response.getString("token"));
				LoginInfo.setUserId(response.getString("userId"));
				LoginInfo.setNewToken(SecurityUtil.buildRequestSign());
				LoginInfo.setThirdLogin("0");
				VshowApplication app = (VshowApplication) activity.getApplication();
				// 登录成功，向后台发送push绑定请求
				PushServiceManager.getInstance(activity.getApplicationContext()).requestPushSignature();
				ActivityNavigator.resumePendingLive(app, activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			String loginFailed = activity.getResources().getString(R.string.login_failed);
			Toast.makeText(activity, loginFailed, Toast.LENGTH_SHORT).show();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}
}
