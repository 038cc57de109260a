/*
 * Keeps the share-login web view for its callbacks; with no overrides, WebChromeClient defaults
 * apply.
 */
package com.netease.loginapi.ui;

import android.webkit.WebChromeClient;

/**
 * The chrome client of the share-login page.
 */
class ShareLoginChromeClient extends WebChromeClient {
    final ShareLoginWebView view;

    ShareLoginChromeClient(ShareLoginWebView view) {
        this.view = view;
    }
}
