/*
 * Shows a page's alert() in a dialog that only the OK button closes, and returns true so the
 * WebView shows no alert of its own.
 */
package com.netease.vshow.android.utils;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 页面 alert() 用原生对话框显示
 */
public class AlertJsChromeClient extends WebChromeClient {

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		new AlertDialog.Builder(view.getContext()).setMessage(message)
				.setPositiveButton(android.R.string.ok, new JsAlertConfirmListener(result))
				.setCancelable(false).create().show();
		return true;
	}
}
