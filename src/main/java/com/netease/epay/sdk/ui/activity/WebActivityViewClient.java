/*
 * WebView client for WebActivity that keeps the title and the "provided by host" line in step with
 * the loaded page.
 */
package com.netease.epay.sdk.ui.activity;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.MalformedURLException;
import java.net.URL;

class WebActivityViewClient extends WebViewClient {

    final WebActivity activity;

    WebActivityViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The title is read from the WebView itself after loading and passes through the same
        // 9-char cap as JS-set titles.
        String title = activity.webView.getTitle();
        activity.updateTitle(title);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        activity.progressBar.setVisibility(View.VISIBLE);
        try {
            URL u = new URL(url);
            // Shows "Page provided by <host>"; a malformed URL only logs, and the previous host
            // text stays.
            activity.hostText.setText(String.format("网页由 %s 提供", u.getHost()));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The default returns false, so the WebView loads the URL itself.
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
