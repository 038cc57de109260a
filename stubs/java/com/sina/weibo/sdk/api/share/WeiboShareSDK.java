/* Stand-in for the Weibo SDK WeiboShareSDK. The API asks the package manager whether the Weibo client is
 * installed; with it, a post's text and link are handed to it with a send intent. The client's answer comes
 * back as an intent carrying _weibo_resp_errcode/_weibo_resp_errstr/_weibo_transaction, which
 * handleWeiboResponse turns into a BaseResponse.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WeiboShareSDK {

	private static final String WEIBO_PACKAGE = "com.sina.weibo";

	public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey, boolean needDownloadWeibo) {
		return new IWeiboShareAPI() {
			private boolean registered;

			@Override
			public boolean registerApp() {
				registered = isWeiboAppInstalled();
				return registered;
			}

			@Override
			public boolean isWeiboAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
				if (!registered || !isWeiboAppInstalled() || request.multiMessage == null
						|| request.multiMessage.textObject == null) {
					return false;
				}
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setPackage(WEIBO_PACKAGE);
				intent.setType("text/plain");
				// Only the text and link are sent, and any imageObject in the message is ignored
				// here, while the real SDK shares the image too.
				intent.putExtra(Intent.EXTRA_TEXT,
						request.multiMessage.textObject.text + " " + request.multiMessage.textObject.actionUrl);
				intent.putExtra("_weibo_transaction", request.transaction);
				activity.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (intent == null || handler == null || !intent.hasExtra("_weibo_resp_errcode")) {
					return false;
				}
				BaseResponse response = new BaseResponse();
				response.errCode = intent.getIntExtra("_weibo_resp_errcode", 2);
				response.errMsg = intent.getStringExtra("_weibo_resp_errstr");
				response.transaction = intent.getStringExtra("_weibo_transaction");
				handler.onResponse(response);
				return true;
			}
		};
	}
}
