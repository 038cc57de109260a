/*
 * Keeps the signed-in session as static fields, each mirrored into SharedPrefs so it survives
 * restarts. init loads every value from preferences and has to run before any setter or clear,
 * since those write through sp and would fail while it is still null. isLogin checks the in-memory
 * copies, destroyToken sends the current credentials to the logout URL, and clear blanks every
 * stored value and removes WebView cookies. Because destroyToken reads the fields when it is
 * called, it must run before clear, or it posts empty values.
 */
package com.netease.vshow.android.entity;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.RequestParams;
import com.netease.loginapi.NEConfig;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.SharedPrefs;

import org.json.JSONObject;

public class LoginInfo {
	public static final String USER_ID = "userId";
	public static final String ENCRYPT_TOKEN = "encryptToken";
	public static final String RANDOM = "random";
	public static final String TIMESTAMP = "timeStamp";
	private static SharedPrefs sp;
	private static String userId;
	private static String ursToken;
	private static String newToken;
	private static String random;
	/**
	 * Starts as "0", but init replaces it with the stored value or an empty string, and clear also
	 * sets it to empty. So "0" is seen only if getThirdLogin runs before init.
	 */
	private static String thirdlogin = "0";
	private static String timestamp;
	private static String token;
	private static String userName;

	public static void clear(Context context) {
		setNewToken("");
		setRandom("");
		setTimestamp("");
		setToken("");
		setUserId("");
		setThirdLogin("");
		setUrsToken("");
		setUserName("");
		clearCookies(context);
	}

	public static void clearCookies(Context context) {
		try {
			// CookieSyncManager is created first because older Android versions need it before
			// CookieManager can be used. Any exception is swallowed, so a cookie failure never
			// makes clear throw.
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
		} catch (Exception e) {
		}
	}

	public static void destroyToken() {
		RequestParams ap = new RequestParams();
		ap.put("token", getNewToken());
		ap.put("timestamp", getTimestamp());
		ap.put("random", getRandom());
		ap.put("userId", getUserId());
		ap.put("id", NEConfig.getId());
		ap.put("key", NEConfig.getKey());
		ap.put("urs_token", getUrsToken());
		// Both callbacks are empty, so the logout request is fire-and-forget: its outcome is
		// neither reported nor retried, and it does not change local state.
		ApiClient.postArray(AppConstants.logoutUrl, ap, new JsonArrayCallback() {
			public void onFailure(String content, int code, Header[] headers, Throwable throwable, String msg) {
			}

			public void onSuccess(String content, int code, Header[] headers, JSONObject entity) {
			}
		});
	}

	public static String getNewToken() {
		return newToken;
	}

	public static String getRandom() {
		return random;
	}

	public static String getThirdLogin() {
		return thirdlogin;
	}

	public static String getTimestamp() {
		return timestamp;
	}

	public static String getToken() {
		return token;
	}

	public static String getUrsToken() {
		return ursToken;
	}

	public static String getUserId() {
		return userId;
	}

	public static String getUserName() {
		return userName;
	}

	public static void init(Context context) {
		sp = SharedPrefs.getInstance(context);
		userId = sp.getString("userId", "");
		token = sp.getString("token", "");
		newToken = sp.getString("newToken", "");
		random = sp.getString("random", "");
		thirdlogin = sp.getString("thirdlogin", "");
		timestamp = sp.getString("timestamp", "");
		ursToken = sp.getString("ursToken", "");
		userName = sp.getString("userName", "");
	}

	public static boolean isLogin() {
		// Only five of the fields count here. thirdlogin, ursToken and userName may be empty while
		// the user is still treated as logged in.
		return (!TextUtils.isEmpty(userId)) && (!TextUtils.isEmpty(token)) && (!TextUtils.isEmpty(newToken))
				&& (!TextUtils.isEmpty(random)) && (!TextUtils.isEmpty(timestamp));
	}

	public static void setNewToken(String t) {
		sp.putString("newToken", t);
		newToken = t;
	}

	public static void setRandom(String t) {
		sp.putString("random", t);
		random = t;
	}

	public static void setThirdLogin(String t) {
		sp.putString("thirdlogin", t);
		thirdlogin = t;
	}

	public static void setTimestamp(String t) {
		sp.putString("timestamp", t);
		timestamp = t;
	}

	public static void setToken(String t) {
		sp.putString("token", t);
		token = t;
	}

	public static void setUrsToken(String s) {
		sp.putString("ursToken", s);
		ursToken = s;
	}

	public static void setUserId(String t) {
		sp.putString("userId", t);
		userId = t;
	}

	public static void setUserName(String s) {
		sp.putString("userName", s);
		userName = s;
	}
}
