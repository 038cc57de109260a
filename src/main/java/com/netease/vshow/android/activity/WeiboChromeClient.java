/*
 * Feeds page-load progress from the login web view into the activity's progress bar, and leaves
 * JavaScript alerts to default handling.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WeiboChromeClient extends WebChromeClient
{

    @Override
    public boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult)
    {
        // Delegating to super keeps the standard alert behavior, so this override changes nothing.
        return super.onJsAlert(webview, s, s1, jsresult);
    }

    @Override
    public void onProgressChanged(WebView webview, int i)
    {
        // Progress is only applied while the bar is visible.
        if(weiboLoginActivity.mProgressBar.getVisibility() == View.VISIBLE)
            weiboLoginActivity.mProgressBar.setProgress(i);
    }

    final WeiboLoginActivity weiboLoginActivity;

    WeiboChromeClient(WeiboLoginActivity weibologinactivity)
    {
        super();
        weiboLoginActivity = weibologinactivity;
    }
}
