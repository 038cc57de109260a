/*
 * Does the same work as WeiboImageCallback: it attaches the first bitmap as the message image and
 * sends the request. WeiboShare uses it on the path where the image is loaded from a URL through
 * fetchImage.
 */
package com.netease.vshow.android.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

class WeiboImageCallbackAlt implements ImageCallback {

    final SendMultiMessageToWeiboRequest request;
    final WeiboShare outer;
    final Activity activity;
    final WeiboMultiMessage message;

    WeiboImageCallbackAlt(WeiboShare weiboShare, WeiboMultiMessage  weiboMultiMessage, Activity act, SendMultiMessageToWeiboRequest req) {
        outer = weiboShare;
        message = weiboMultiMessage;
        activity = act;
        request = req;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, Bitmap bitmap2) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        // Assigning to the message is enough, because the request holds this same message object
        // as its multiMessage.
        message.imageObject = imageObject;
        outer.weiboApi.sendRequest(activity, request);
    }
}
