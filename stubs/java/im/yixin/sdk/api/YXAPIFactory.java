/* Stand-in for the Yixin SDK YXAPIFactory. The API asks the package manager whether the Yixin client is
 * installed; without it nothing can be sent. With it, a web page message is handed to the client with a
 * send intent.
 */
package im.yixin.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class YXAPIFactory {

	private static final String YIXIN_PACKAGE = "im.yixin";

	public static IYXAPI createYXAPI(final Context context, final String appId) {
		return new IYXAPI() {
			private boolean registered;

			@Override
			public boolean registerApp() {
				registered = isYXAppInstalled();
				return registered;
			}

			@Override
			public boolean isYXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(YIXIN_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendRequest(BaseReq req) {
				if (!registered || !isYXAppInstalled() || !(req instanceof SendMessageToYX.Req)) {
					return false;
				}
				YXMessage message = ((SendMessageToYX.Req) req).message;
				if (message == null) {
					return false;
				}
				// Only the title and web page link reach Yixin; description and thumbData are
				// dropped here, though the real SDK sends the whole message.
				String text = message.title;
				if (message.messageData instanceof YXWebPageMessageData) {
					text = text + " " + ((YXWebPageMessageData) message.messageData).webPageUrl;
				}
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setPackage(YIXIN_PACKAGE);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, text);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}
		};
	}
}
