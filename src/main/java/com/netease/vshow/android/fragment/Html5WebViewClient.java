/*
 * WebView client for Html5Fragment that loads http and https links in the same view.
 */
package com.netease.vshow.android.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside the in-room web panel.
 */
class Html5WebViewClient extends WebViewClient {

	final Html5Fragment owner;

	Html5WebViewClient(Html5Fragment fragment) {
		this.owner = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http:") || url.startsWith("https:")) {
			view.loadUrl(url);
		}
		// Returning true for every URL means other schemes are neither loaded here nor handed to
		// the system.
		return true;
	}
}
