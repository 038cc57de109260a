/*
 * Runs a QQ third-party login inside a WebView and turns the page's result into stored login
 * state. onCreate sets up the title bar and calls initWebView, which exposes this activity to page
 * scripts as LoginUtil and loads the login URL carrying the NEConfig id and key. The page reports
 * back through loginResult, which stores the credentials and resumes navigation. It can also
 * report through loginResultUrs, which passes the URS token to getToken2 to be exchanged at the
 * accessToken endpoint, and QQLoginSuccessHandler handles that reply.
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
import com.netease.vshow.android.change.view.CommonActivityBar;
import com.netease.vshow.android.database.ChatDatabase;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ChannelUtil;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.PushServiceManager;
import com.netease.vshow.android.utils.SecurityUtil;
import com.netease.vshow.android.utils.SystemUtil;

public class QQLoginActivity extends BaseActivity implements View.OnClickListener {

    private CommonActivityBar mTitleBar;
    private WebView mWebView;
    ProgressBar mProgressBar;

    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.web_view);

        // Registers this activity under the name LoginUtil; on Android 4.2 and later, page scripts
        // can call only its methods marked @JavascriptInterface.
        mWebView.addJavascriptInterface(this, "LoginUtil");
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // JavaScript must be enabled for the page to reach LoginUtil at all.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        // The custom user agent and the two client objects, each given this activity, take over
        // page loading and browser-chrome events for the login page.
        settings.setUserAgentString(SystemUtil.getUserAgent(this));
        mWebView.setWebChromeClient(new QQLoginChromeClient(this));
        mWebView.setWebViewClient(new QQLoginWebViewClient(this));

        String loginUrl = "https://www.live.example/api/third-login-" + "urs?type=qq&platform=2"
                + "&id=" + NEConfig.getId() + "&key=" + NEConfig.getKey();
        mWebView.loadUrl(loginUrl);
    }

    private void isSvipUserFromServer() {
        ApiRequests.requestSvipStatus(new QQBindResultHandler(this));
    }

    /**
     * Stores the URS token first, then posts it with platform 2, type token, the config id and the
     * resolved distribution channel. The result is handled by QQLoginSuccessHandler, not by this
     * method.
     */
    protected void getToken2(String token2) {
        LoginInfo.setUrsToken(token2);
        RequestParams params = new RequestParams();
        params.put("token", token2);
        params.put("platform", "2");
        params.put("type", "token");
        params.put("id", NEConfig.getId());
        params.put("distChannel", ChannelUtil.resolveChannel(this));
        ApiClient.postArray("https://www.live.example/api/accessToken", params, new QQLoginSuccessHandler(this));
    }

    @JavascriptInterface
    public void loginResult(String status, String userId, String token) {

        Logger.logInfoWithTag("login", "status=" + status);
        Logger.logInfoWithTag("login", "userId=" + userId);
        Logger.logInfoWithTag("login", "token=<hidden>");

        // Writing "1".equals means a null status does not throw; it falls to the failure branch
        // like any other value.
        if ("1".equals(status)) {
            // The chat database instance is reset before the new user id is stored.
            ChatDatabase.resetInstance();
            Toast.makeText(QQLoginActivity.this,
                    getResources().getString(R.string.login_ok), Toast.LENGTH_LONG).show();
            LoginInfo.setUserId(userId);
            LoginInfo.setToken(token);
            LoginInfo.setThirdLogin("1");
            // The new request signature is built only after the user id, token and third-login
            // flag have been set.
            LoginInfo.setNewToken(SecurityUtil.buildRequestSign());
            PushServiceManager.getInstance(getApplicationContext()).requestPushSignature();
            ActivityNavigator.resumePendingAfterLogin(application, this);
        } else {
            Toast.makeText(QQLoginActivity.this,
                    getResources().getString(R.string.login_failed), Toast.LENGTH_LONG).show();
            // On failure a LoginActivity is started; this activity is not finished here.
            startActivity(new Intent(QQLoginActivity.this, LoginActivity.class));
        }

    }

    @JavascriptInterface
    public void loginResultUrs(String status, String userId, String token, String ursToken) {
        Logger.logInfoWithTag("login", "status=" + status);
        Logger.logInfoWithTag("login", "userId=" + userId);
        Logger.logInfoWithTag("login", "token=<hidden>");
        Logger.logInfoWithTag("login", "ursToken=<hidden>");

        // Only the URS token is used. status, userId and token are logged and otherwise ignored,
        // so no login state except the URS token is stored until the exchange replies.
        getToken2(ursToken);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, which is why it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qq_login_activity);
        mTitleBar = (CommonActivityBar) findViewById(R.id.titlebar);
        mTitleBar.getTitleView().setText(R.string.login);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        initWebView();
    }

    @Override
    public void onClick(View v) {

    }
}
