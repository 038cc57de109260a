/*
 * Puts the ready thumbnail into the WeChat message as bytes and sends the request through the
 * owner's wxApi.
 */
package com.netease.vshow.android.share;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import im.yixin.sdk.util.BitmapUtil;

class WeChatThumbCallback implements ImageCallback {
	
	final WeChatShareChannel owner;
	final WXMediaMessage message;
	final SendMessageToWX.Req request;
	
	WeChatThumbCallback(WeChatShareChannel owner, WXMediaMessage message, SendMessageToWX.Req request) {
		this.owner = owner;
		this.message = message;
		this.request = request;
	}

	@Override
	public void onBitmapReady(Bitmap src, Bitmap loaded) {
		// The conversion must happen here because compressBitmap may recycle loaded as soon as
		// this method returns.
		this.message.thumbData = BitmapUtil.bmpToByteArray(loaded, true);
		this.owner.wxApi.sendReq(this.request);
	}

}
