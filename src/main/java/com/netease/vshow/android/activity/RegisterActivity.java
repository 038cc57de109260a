/*
 * Hosts the account registration web page in a WebView with JavaScript turned on, and sends one
 * analytics event naming the screen that opened it. As a JsonArrayCallback, a successful reply
 * stores the returned token and user id in LoginInfo. It then derives a signed token from them
 * with buildToken and md5Sign, and logs the user id, status and error message. Failure replies are
 * ignored.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.DefaultWebViewClient;
import com.netease.vshow.android.utils.Logger;

import java.security.SecureRandom;
import java.util.Date;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class RegisterActivity extends BaseActivity implements JsonArrayCallback {

	private WebView webView;

	/**
	 * Rejects even numbers first, then tries odd divisors from 3 up to floor(sqrt(number)). Every
	 * even value, 0 and 2 included, gives false. For 1 no divisor is tried, so 1 gives true.
	 */
	private static boolean isPrime(int number) {
		if (number % 2 == 0)
			return false;
		int sqrtn = (int)Math.sqrt(number);
		for (int i = 3; i<= sqrtn; i+= 2) {
			if (number % i == 0) {
				return false;
			}
		}
		return true;
	}
	
	private void initWebView() {
		webView = (WebView)findViewById(R.id.register_webview);
		webView.setWebViewClient(new DefaultWebViewClient());
		String url = "https://reg.passport.example/reg/mobile/innerDomainReg.do?appid=&product=bobo_client";
		webView.loadUrl(url);
		
		WebSettings webSettings =  webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
	}
	
	/**
	 * Uses the current time in milliseconds and a SecureRandom double in [0,1) as strings,
	 * appended to the stored token, so LoginInfo must hold the token before this runs.
	 */
	public String buildToken() {
		String timestamp = String.valueOf(new Date().getTime());
		String random = String.valueOf(new SecureRandom().nextDouble());
		return md5Sign(LoginInfo.getToken(), timestamp, random);
	}
	
	public String md5Sign(String token, String timestamp, String random) {
		StringBuilder sb = new StringBuilder();
		// Example: for "abcdefgh", indices 1, 3, 5 and 7 count as prime and are dropped, giving
		// "aceg". Index 9 is kept because 9 % 3 == 0. The MD5 hex digest is 32 lowercase
		// characters.
		String unsigned = token + timestamp + random;
		int length = unsigned.length();
		// 跳过下标为1和奇素数的字符
		for (int i = 0; i < length; i++) {
			if (!isPrime(i)) {
				sb.append(unsigned.charAt(i));
			}
		}
		return DigestUtils.md5Hex(sb.toString());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initWebView();
		// Checks the extra by suffix in a fixed order and sends only the first match; any other
		// value sends no event.
		String entrance = getIntent().getStringExtra("register_entrance");
		if(null != entrance)
		{
			//登录页面来源
			if(entrance.endsWith("home_register"))
			{
				DATracker.getInstance().trackEvent(entrance, "登录/注册", "登录页来源 签到来源");
			}
			else if(entrance.endsWith("discover_register"))
			{
				DATracker.getInstance().trackEvent(entrance, "登录/注册", "登录页来源 发现来源");
			}
			else if(entrance.endsWith("mine_register"))
			{
				DATracker.getInstance().trackEvent(entrance, "登录/注册", "登录页来源 我来源");
			}
			else if(entrance.endsWith("live_register"))
			{
				DATracker.getInstance().trackEvent(entrance, "登录/注册", "登录页来源 直播间来源");
			}
		}

	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		try {

			// The token is stored before buildToken, which reads it back. A missing key throws at
			// that getString, so earlier setters stay applied and the new token is not built.
			LoginInfo.setToken(response.getString("token"));
			LoginInfo.setUserId(response.getString("userId"));
			String userStatus = response.getString("status");
			String errorMsg = response.getString("errorMsg");

			String newToken = buildToken();
			LoginInfo.setNewToken(newToken);
			Logger.logInfoWithTag("login", "userid==" + LoginInfo.getUserId());
			Logger.logInfoWithTag("login", "userstatus==" + userStatus);
			Logger.logInfoWithTag("login", "errorMsg==" + errorMsg);

		} catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable error, String response) {
	}

}
