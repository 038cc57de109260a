/*
 * Loads every requested URL in the same WebView and reports it as handled, so navigation stays
 * inside the view.
 */
package com.netease.vshow.android.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DefaultWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
