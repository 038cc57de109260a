/*
 * Shares a web page link to Yixin. createApi builds the API object, registerApp registers it, and
 * share checks installation, builds a web-page message with title and description, and wraps it in
 * a request. As in the Weibo share, the thumbnail comes either from compressing a given bitmap or
 * from fetching imageUrl. The matching callback then fills the message thumbnail and sends the
 * request through yixinApi.
 */
package com.netease.vshow.android.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.view.CustomToast;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXAPIFactory;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;

public class YixinShare extends ShareBase {
    protected IYXAPI yixinApi;

    private void sendYixinMessage(Context context, SendMessageToYX.Req req,
            YXMessage msg, String imageUrl) {
        // Passes 65536 and 128, the same pair share gives to compressImage, together with the
        // callback that sends once the image is ready.
        fetchImage(context, imageUrl, 65536, 128, new YixinImageCallbackAlt(
                this, msg, req));
    }

    /**
     * Returns null until createApi has run.
     */
    public IYXAPI getApi() {
        return yixinApi;
    }

    @Override
    public String appendSourceTag(String url, boolean needClickCount) {
        return (new StringBuilder()).append(url).append("&from=yixin")
                .toString();
    }

    @Override
    public void createApi(Context context) {
        yixinApi = YXAPIFactory.createYXAPI(context.getApplicationContext(),
                "YOUR_YIXIN_APP_ID");
    }

    @Override
    public boolean isAppInstalled(Context context, boolean isShowToast) {
        boolean isInstalled;
        // A null yixinApi counts as not installed, so share does nothing until createApi has run.
        if (yixinApi != null && yixinApi.isYXAppInstalled())
            isInstalled = true;
        else
            isInstalled = false;
        if (!isInstalled && isShowToast)
            CustomToast.makeText(context, R.string.share_yixin_not_installed,
                    Toast.LENGTH_SHORT).show();
        return isInstalled;
    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void registerApp(Context context) {
        // Does nothing if createApi has not yet set yixinApi.
        if (yixinApi != null)
            yixinApi.registerApp();
    }

    @Override
    public void share(Activity activity, String title, String description,
            String url, Bitmap bitmap, String imageUrl, boolean isSession) {
        Context context = activity.getApplicationContext();
        if (isAppInstalled(activity, true)) {
            YXWebPageMessageData data = new YXWebPageMessageData();
            data.webPageUrl = url;
            YXMessage msg = new YXMessage();
            msg.messageData = data;
            msg.description = description;
            msg.title = title;
            SendMessageToYX.Req req = new SendMessageToYX.Req();
            req.transaction = (new StringBuilder()).append("webpage")
                    .append(System.currentTimeMillis()).toString();
            req.message = msg;
            req.scene = isSession ? 0 : 1;

            // A null or recycled bitmap falls back to fetching imageUrl with the application
            // context taken above. Both paths send the request from their callback rather than
            // here.
            if (bitmap != null && !bitmap.isRecycled())
                compressImage(bitmap, 65536, 128, new YixinImageCallback(this,
                        msg, req));
            else
                sendYixinMessage(context, req, msg, imageUrl);

        }
    }

}
