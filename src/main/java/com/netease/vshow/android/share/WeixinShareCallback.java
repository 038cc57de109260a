/*
 * Callback for a WeChat share channel: it turns the second bitmap it receives into the message's
 * thumbnail bytes and sends the prepared request through the owner's wxApi.
 */
package com.netease.vshow.android.share;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import im.yixin.sdk.util.BitmapUtil;

class WeixinShareCallback implements ImageCallback {

    final WXMediaMessage message;
    final SendMessageToWX.Req request;

    final WeChatShareChannel owner;

    WeixinShareCallback(WeChatShareChannel parent, WXMediaMessage message1, SendMessageToWX.Req req) {
        owner = parent;
        message = message1;
        request = req;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, Bitmap bitmap2) {
        // Only bitmap2 is used here, unlike the Weibo callbacks, which use the first bitmap.
        message.thumbData = BitmapUtil.bmpToByteArray(bitmap2, true);
        owner.wxApi.sendReq(request);
    }
}
