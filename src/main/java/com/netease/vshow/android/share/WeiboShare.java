/*
 * Shares a titled link to Weibo. createApi builds and registers the API object, isAppInstalled
 * gates each share, and share builds a text message with the link and wraps it in a multi-message
 * request. The image comes from one of two paths: compressImage for a usable bitmap or fetchImage
 * for a thumbnail URL. Each path ends in a callback that attaches the image and sends the request
 * through weiboApi, so createApi has to run before share can do anything.
 */
package com.netease.vshow.android.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class WeiboShare extends ShareBase {
    protected IWeiboShareAPI weiboApi;

    private void sendWeiboMessage(Activity activity,
            SendMultiMessageToWeiboRequest req, BaseMediaObject media,
            WeiboMultiMessage message, String url) {
        // Uses the application context for the download and passes 32768 and 128, the same pair
        // that share gives to compressImage.
        fetchImage(activity.getApplicationContext(), url, 32768, 128,
                new WeiboImageCallbackAlt(this, message, activity, req));
    }

    @Override
    public String appendSourceTag(String url, boolean needClickCount) {
        // The tag is joined with "&", so "a?b=1" becomes "a?b=1&from=weibo".
        return (new StringBuilder()).append(url).append("&from=weibo")
                .toString();
    }

    @Override
    public void createApi(Context context) {
        weiboApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY", false);
        if (weiboApi != null)
            weiboApi.registerApp();
    }

    @Override
    public boolean isAppInstalled(Context context, boolean isShowToast) {
        boolean isInstalled;
        // weiboApi is null until createApi runs, so before that every call reports not installed
        // and, when isShowToast is true, shows the toast.
        if (weiboApi != null && weiboApi.isWeiboAppInstalled())
            isInstalled = true;
        else
            isInstalled = false;
        if (!isInstalled && isShowToast)
            Toast
                    .makeText(context, R.string.share_weibo_not_installed,
                            Toast.LENGTH_SHORT).show();
        return isInstalled;
    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void registerApp(Context context) {
    }

    @Override
    public void share(Activity activity, String title, String description,
            String url, Bitmap bitmap, String thumb, boolean shareToSession) {
        activity.getApplicationContext();
        if (isAppInstalled(activity, true)) {
            WeiboMultiMessage message = new WeiboMultiMessage();
            TextObject textObject = new TextObject();
            textObject.actionUrl = url;
            textObject.text = title;
            message.textObject = textObject;
            SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.multiMessage = message;

            // A null or already recycled bitmap falls back to loading the image from the thumb
            // URL. On either branch the request is sent from the callback's onBitmapReady, not
            // here.
            if (bitmap != null && !bitmap.isRecycled())
                compressImage(bitmap, 32768, 128, new WeiboImageCallback(this,
                        message, activity, req));
            else
                sendWeiboMessage(activity, req, textObject, message, thumb);
        }
    }
}
