/*
 * Puts the first bitmap handed to onBitmapReady into the Weibo message as its image, then sends
 * the prepared request; WeiboShare.share uses it when the caller supplied a bitmap.
 */
package com.netease.vshow.android.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

class WeiboImageCallback implements ImageCallback {

    final SendMultiMessageToWeiboRequest request;
    final WeiboMultiMessage message;
    final Activity activity;
    final WeiboShare outer;

    WeiboImageCallback(WeiboShare weiboShare, WeiboMultiMessage weiboMultiMessage, Activity act, SendMultiMessageToWeiboRequest req) {
        outer = weiboShare;
        message = weiboMultiMessage;
        activity = act;
        request = req;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, Bitmap bitmap2) {
        ImageObject object = new ImageObject();
        object.setImageObject(bitmap);
        // The request already refers to this same message through multiMessage, so setting the
        // image here is enough for it to go out with the send below.
        message.imageObject = object;
        outer.weiboApi.sendRequest(activity, request);
    }
}
