/*
 * Third-party login through a web page. initWebView loads the login page with the NEConfig id and
 * key, and exposes this activity to page script as LoginUtil, so the page can call loginResult or
 * loginResultUrs. loginResultUrs passes the URS token to getToken2, which stores it in LoginInfo
 * and posts it to the access-token endpoint, handled by WeiboLoginCallback. loginResult with
 * status 1 stores the session and resumes the action that was pending before login; any other
 * status opens LoginActivity.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.loginapi.NEConfig;
import com.netease.vshow.android.R;
import com.netease.vshow.android.database.ChatDatabase;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.utils.ChannelUtil;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.PushServiceManager;
import com.netease.vshow.android.utils.SecurityUtil;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.utils.ActivityNavigator;

public class WeiboLoginActivity extends BaseActivity implements View.OnClickListener{

	private WebView mWebView;
	ProgressBar mProgressBar;

	private void initWebView() {
		mWebView = (WebView) findViewById(R.id.mobile_login_webview);
		// The interface is added before the page loads, so LoginUtil is present from the first
		// page. Script can call only the methods marked JavascriptInterface.
		mWebView.addJavascriptInterface(this, "LoginUtil");
		WebSettings settings = mWebView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setUserAgentString(SystemUtil.getUserAgent(this));
		mWebView.setWebChromeClient(new WeiboChromeClient(this));
		mWebView.setWebViewClient(new WeiboWebViewClient(this));
		// The page url is built from the NEConfig id and key, and the log line masks it.
		String newUrl = "https://www.videolive.example/api/third-login-urs?type=weibo&platform=2" + "&id="
				+ NEConfig.getId() + "&key="
				+ NEConfig.getKey();
		Logger.logInfoWithTag("dev_user","WeiboLoginActivity newUrl: ***");
		mWebView.loadUrl(newUrl);
	}

	private void isSvipUserFromServer(){
		// Sends the svip status request, with WeiboBindCallback given this activity as the
		// receiver of the answer.
		ApiRequests.requestSvipStatus(new WeiboBindCallback(this));
	}

	protected void getToken2(String accessToken) {
		Logger.logInfoWithTag("dev_user", "getToken2");
		// The token is stored in LoginInfo before the request is sent, so it is kept whatever the
		// request returns. Platform 2 matches platform=2 in the login page url.
		LoginInfo.setUrsToken(accessToken);
		Logger.logInfoWithTag("dev_user", "UrsToken: ***");
		RequestParams params = new RequestParams();
		params.put("token", accessToken);
		params.put("platform", "2");
		params.put("type", "token");
		params.put("id", NEConfig.getId());
		params.put("distChannel",ChannelUtil.resolveChannel(this));
		Logger.logInfoWithTag("dev_user", "params: ***");
		// 保存urs登陆的accessToken,并获取登录token
		ApiClient.postArray("https://www.videolive.example/api/accessToken", params, new WeiboLoginCallback(this));
	}


	/**
	 * 登录
	 * 
	 * @param status
	 *            1:成功，其他:失败
	 * @param userId
	 *            用户id
	 * @param token
	 *            用户token
	 */
	@JavascriptInterface
	public void loginResult(String status, String userId, String token) {
		Logger.logInfoWithTag("login", "loginResult status=" + status);
		Logger.logInfoWithTag("login", "loginResult userId=" + userId);
		Logger.logInfoWithTag("login", "loginResult token=***");
		if ("1".equals(status)) {
			// On success the chat database is reset before the new user id is stored. Token, the
			// third-party flag, the new request sign, the push signature and the pending
			// navigation follow in that order.
			ChatDatabase.resetInstance();
			Toast.makeText(this, getResources().getString(R.string.login_success), Toast.LENGTH_LONG).show();
			LoginInfo.setUserId(userId);
			LoginInfo.setToken(token);
			LoginInfo.setThirdLogin("1");// 拓展字段，用来标示是否是第三方登陆，1为第三方登陆
			LoginInfo.setNewToken(SecurityUtil.buildRequestSign());
			PushServiceManager.getInstance(getApplicationContext()).requestPushSignature();
			ActivityNavigator.resumePendingAfterLogin(application, this);
			
		} else {
			// Any status other than the string 1, including null, shows an error and opens
			// LoginActivity, while this activity stays open.
			Toast.makeText(this, getResources().getString(R.string.error_login_msg), Toast.LENGTH_LONG).show();
			startActivity(new Intent(this, LoginActivity.class));
		}

	}
	
	/**
	 * URS登录结果
	 * 
	 * @param status
	 *            登录状态
	 * @param userId
	 *            用户id
	 * @param token
	 *            用户token
	 * @param urs_token			urs token
	 */
	@JavascriptInterface
	public void loginResultUrs(String status, String userId, String token, String urs_token) {
		Logger.logInfoWithTag("login", "loginResultUrs status=" + status);
		Logger.logInfoWithTag("login", "loginResultUrs userId=" + userId);
		Logger.logInfoWithTag("login", "loginResultUrs token=***");
		Logger.logInfoWithTag("login", "loginResultUrs urs_token=***");
		// Only urs_token drives the next step; status, userId and token are logged and otherwise
		// unused here.
		getToken2(urs_token);
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Title removal is requested before the parent onCreate and before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mobile_login);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		initWebView();
	}

}
