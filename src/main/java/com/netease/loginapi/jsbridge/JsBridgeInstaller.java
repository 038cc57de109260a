/*
 * Strips three named script interfaces from a web view before the bridge is used.
 */
package com.netease.loginapi.jsbridge;

import android.webkit.WebView;

/**
 * Prepares a web view for the bridge: the bridge talks through dispatch URLs only, so the platform's own
 * script interfaces are taken off the page.
 */
public class JsBridgeInstaller {

    /**
     * Call on the web view's thread, as WebView methods require.
     */
    public static void install(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
