/* Stand-in for the QQ open SDK QzoneShare. Sharing needs the QQ client: when it is not installed the
 * listener gets an error saying so; when it is, the title and link are handed to it with a send intent and
 * the listener is told the share is complete, as the SDK does when the client returns.
 */
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QzoneShare {

	private static final String QQ_PACKAGE = "com.tencent.mobileqq";

	private QQToken token;

	public QzoneShare(Context context, QQToken token) {
		this.token = token;
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		if (token == null) {
			listener.onError(new UiError(-1, "分享已释放", null));
			return;
		}
		try {
			activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onError(new UiError(-6, "没有安装QQ", null));
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(QQ_PACKAGE);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
		intent.putExtra(Intent.EXTRA_TEXT, params.getString("summary") + " " + params.getString("targetUrl"));
		activity.startActivity(intent);
		// onComplete fires as soon as the intent is started, not when QQ returns as in the real
		// SDK, so a share the user then cancels still reports complete.
		listener.onComplete(null);
	}

	public void releaseResource() {
		token = null;
	}
}
