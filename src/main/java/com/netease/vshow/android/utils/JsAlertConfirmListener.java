/*
 * Closes a WebView JavaScript alert: pressing any button confirms the JsResult given at
 * construction, so the page's script continues.
 */
package com.netease.vshow.android.utils;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertConfirmListener implements DialogInterface.OnClickListener {
	final JsResult result;

	JsAlertConfirmListener(JsResult result) {
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
