/*
 * Routes navigation and page-load events of the share-login page to the web view's bridge.
 */
package com.netease.loginapi.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Dispatch URLs go to the bridge; a loaded page gets the bridge script and the login token.
 */
class ShareLoginWebViewClient extends WebViewClient {
    final ShareLoginWebView view;

    ShareLoginWebViewClient(ShareLoginWebView view) {
        this.view = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // A URL the bridge handles is consumed; any other goes to the default handling, which lets
        // the web view load it.
        return view.jsBridge.handleUrl(url) || super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Runs after every page load, reloads included, and the bridge goes in before
        // notifyDataReady, so the ready step always finds it.
        view.jsBridge.injectBridge(webView.getContext());
        view.notifyDataReady();
    }
}
