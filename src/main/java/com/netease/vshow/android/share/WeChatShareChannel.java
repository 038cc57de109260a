/*
 * WeChat share channel that sends a web page message. A passed bitmap is compressed synchronously
 * and sent through WeChatThumbCallback. Otherwise the cover URL is loaded by loadThumb and handed
 * to WeixinShareCallback. Both paths use a 32768-byte pixel limit and a 128-pixel square.
 */
package com.netease.vshow.android.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatShareChannel extends AbstractShareChannel {

	protected IWXAPI wxApi;

	@Override
	public String appendChannelParam(String url, boolean toSession) {
		return url + "&from=wechat";
	}

	@Override
	public void shareContent(Activity activity,
			String title, String description,
			String url, Bitmap bitmap,
			String superCoverUrl, boolean toSession) {
		Context context = activity.getApplicationContext();
		if (!isAvailable(activity, true)) {
			return;
		}
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = url;
		final WXMediaMessage msg = new WXMediaMessage(webPage);
		msg.title = title;
		msg.description = description;
		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// toSession true gives scene 0 and false gives scene 1; in doShare only type 1 sets
		// toSession true for this channel.
		if (toSession) {
			req.scene = 0;
		} else {
			req.scene = 1;
		}
		// A recycled bitmap is treated like none, since it can no longer be compressed.
		if (bitmap == null || bitmap.isRecycled()) {
			sendWebpage(context, req, msg, superCoverUrl);
		} else {
			// Example: a 100x100 ARGB_8888 square is 40000 bytes, over 32768, so it is scaled to
			// 128x128. An 80x80 one at 25600 bytes is sent at its own size.
			compressBitmap(bitmap, 32 * 1024, 128, new WeChatThumbCallback(this, msg, req));
		}
	}

	@Override
	public boolean isAvailable(Context context, boolean showToast) {
		// Needs a successful init plus an installed WeChat app that supports the API.
		boolean result = wxApi != null && wxApi.isWXAppInstalled()
				&& wxApi.isWXAppSupportAPI();
		if (!result && showToast) {
			CustomToast.makeText(context, R.string.share_unavailable_weichat, Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	@Override
	public void initChannel(Context context) {
		wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(),
				"YOUR_WECHAT_APP_ID", true);
	}

	@Override
	public void registerChannel(Context context) {
		if (wxApi != null) {
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
		}
	}

	@Override
	public void releaseChannel(Context context) {
	}

	private void sendWebpage(Context context, final SendMessageToWX.Req req, final WXMediaMessage msg, String imgUrl) {
		loadThumb(context, imgUrl, 32 * 1024, 128, new WeixinShareCallback(this, msg, req));
	}

}
