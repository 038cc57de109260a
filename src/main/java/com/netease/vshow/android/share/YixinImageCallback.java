/*
 * Completes a Yixin share when share was given a bitmap: the second bitmap becomes the message's
 * thumbnail bytes and the request is sent through the owner's yixinApi.
 */
package com.netease.vshow.android.share;

import android.graphics.Bitmap;

import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.util.BitmapUtil;

class YixinImageCallback implements ImageCallback {

    final YXMessage message;
    final SendMessageToYX.Req request;
    final YixinShare owner;

    YixinImageCallback(YixinShare parent, YXMessage msg, SendMessageToYX.Req req) {
        owner = parent;
        message = msg;
        request = req;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, Bitmap bitmap2) {
        // Set before sendRequest because YixinShare.share has already placed this message in the
        // request.
        message.thumbData = BitmapUtil.bmpToByteArray(bitmap2, true);
        owner.yixinApi.sendRequest(request);
    }
}
