/*
 * Chrome client set on Html5Fragment's WebView. It keeps the owning fragment and passes JavaScript
 * alerts to the default WebChromeClient handling.
 */
package com.netease.vshow.android.fragment;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class Html5ChromeClient extends WebChromeClient {
	
	final Html5Fragment owner;

	Html5ChromeClient(Html5Fragment fragment) {
		
		this.owner = fragment;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

}
