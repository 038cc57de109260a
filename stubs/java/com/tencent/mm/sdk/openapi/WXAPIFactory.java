/* Stand-in for the WeChat SDK (libammsdk) WXAPIFactory. The API asks the package manager whether the WeChat
 * client is installed; without it nothing can be sent. With it, a web page message is handed to the client
 * with a send intent. A payment is not made: the client answers the app's <package>.wxapi.WXPayEntryActivity
 * with errCode -2 (not paid), which handleIntent hands to the activity's handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class WXAPIFactory {

	private static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registeredAppId;

			@Override
			public boolean registerApp(String id) {
				if (!isWXAppInstalled()) {
					return false;
				}
				registeredAppId = id;
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean isWXAppSupportAPI() {
				// This stub only checks that WeChat is installed, while the real SDK also checks
				// that the client's version supports the API.
				return isWXAppInstalled();
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// A PayReq never reaches WeChat in this stub. It starts the app's own
				// WXPayEntryActivity at once with errCode -2, so no payment can succeed. The real
				// SDK hands the order to the WeChat client instead.
				if (registeredAppId != null && isWXAppInstalled() && req instanceof PayReq) {
					Intent result = new Intent().setClassName(context.getPackageName(),
							context.getPackageName() + ".wxapi.WXPayEntryActivity");
					result.putExtra("_wxapi_baseresp_errcode", -2);
					result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(result);
					return true;
				}
				if (registeredAppId == null || !isWXAppInstalled() || !(req instanceof SendMessageToWX.Req)) {
					return false;
				}
				SendMessageToWX.Req send = (SendMessageToWX.Req) req;
				if (send.message == null) {
					return false;
				}
				String text = send.message.title;
				if (send.message.mediaObject instanceof WXWebpageObject) {
					text = text + " " + ((WXWebpageObject) send.message.mediaObject).webpageUrl;
				}
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setPackage(WECHAT_PACKAGE);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, text);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra("_wxapi_baseresp_errcode")) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -1);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
