/*
 * Shows the login web view's progress bar while a page loads and hides it when loading finishes.
 * Every link is intercepted: http and https URLs are loaded in this web view, and any other scheme
 * is dropped.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WeiboWebViewClient extends WebViewClient
{

    @Override
    public void onPageFinished(WebView webview, String s)
    {
        weiboLoginActivity.mProgressBar.setVisibility(View.GONE);
        super.onPageFinished(webview, s);
    }

    @Override
    public void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        weiboLoginActivity.mProgressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(webview, s, bitmap);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        if(s.startsWith("http:") || s.startsWith("https:"))
            webview.loadUrl(s);
        // Returning true stops the WebView from handling any URL itself, which is why non-http
        // schemes go nowhere.
        return true;
    }

    final WeiboLoginActivity weiboLoginActivity;

    WeiboWebViewClient(WeiboLoginActivity weibologinactivity)
    {
        super();
        weiboLoginActivity = weibologinactivity;
    }
}
