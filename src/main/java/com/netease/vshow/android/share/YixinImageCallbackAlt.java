/*
 * Runs the same steps as YixinImageCallback, but YixinShare uses it on the path where the image is
 * fetched from imageUrl: the second bitmap becomes the thumbnail and the request is sent.
 */
package com.netease.vshow.android.share;

import android.graphics.Bitmap;

import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.util.BitmapUtil;

class YixinImageCallbackAlt implements ImageCallback {

    final YixinShare owner;
    final YXMessage message;
    final SendMessageToYX.Req request;

    YixinImageCallbackAlt(YixinShare yixinShare, YXMessage msg, SendMessageToYX.Req req) {
        owner = yixinShare;
        message = msg;
        request = req;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, Bitmap bitmap2) {
        message.thumbData = BitmapUtil.bmpToByteArray(bitmap2, true);
        owner.yixinApi.sendRequest(request);
    }
}
