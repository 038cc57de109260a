/*
 * Shows a password-retrieval web page in a title-less WebView and acts as a JSON callback. On a
 * successful response it stores the token and user id in LoginInfo, then derives a new signed
 * token from them. The signature mixes the stored token with the current time and a random number,
 * drops some characters, and MD5-hashes the rest, so repeated calls give different values.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.DefaultWebViewClient;

import java.util.Date;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PasswordActivity extends BaseActivity implements JsonArrayCallback {
	private WebView webView;

	private static boolean isPrime(int num) {
		if (num % 2 == 0) {
			return false;
		}

		int middle = (int) Math.sqrt(num);

		for (int i = 3; i <= middle; i += 2) {
			if (num % i == 0) {
				return false;
			}
		}
		return true;
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new DefaultWebViewClient());
		webView.loadUrl("https://reg.accounts.example/reg/reg_mob2_retake_pw.jsp");
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
	}

	public String createSignedToken() {
		long timestamp = new Date().getTime();
		double salt = Math.random();
		return buildSignature(LoginInfo.getToken(), String.valueOf(timestamp), String.valueOf(salt));
	}

	public String buildSignature(String token, String timestamp, String salt) {
		StringBuilder sb = new StringBuilder();
		final String mixToken = token + timestamp + salt;
		final int length = mixToken.length();
		// characters at indices that pass isPrime are left out of the hash input
		for (int i = 0; i < length; i++) {
			if (!isPrime(i)) {
				sb.append(mixToken.charAt(i));
			}
		}
		return DigestUtils.md5Hex(sb.toString());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_page);
		initWebView();
	}

	@Override
	public void onSuccess(String result, int status, Header[] headers, JSONObject response) {
		try {
			// The token must be stored first because createSignedToken reads it back through
			// LoginInfo.getToken. A missing key throws a JSONException that is swallowed, and
			// every later step is skipped.
			LoginInfo.setToken(response.getString("token"));
			LoginInfo.setUserId(response.getString("userId"));
			LoginInfo.setNewToken(createSignedToken());
		} catch (JSONException e) {

		}
	}

	@Override
	public void onFailure(String result, int status, Header[] headers, Throwable t, String defaultResponse) {
	}
}
