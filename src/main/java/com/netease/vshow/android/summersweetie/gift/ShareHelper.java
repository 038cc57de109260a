/*
 * Starts a share: showShareDialog maps a share type to a platform and an app-open flag, checks the
 * channel with ShareManager and, if it is available, requests share text for the live id with a
 * ShareCallback, which finally calls shareWithDefaultIcon to send the content with the app icon as
 * image.
 */
package com.netease.vshow.android.summersweetie.gift;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.netease.vshow.android.R;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.share.ShareManager;

/**
 * Helpers for sharing.
 */
public class ShareHelper {

    public static void showShareDialog(final Activity activity,
                                       final ShareManager shareManager, final int shareType,
                                       String anchorName, final String shareTitle, final int liveId,
                                       final String openPage, final boolean isPrivileged,
                                       final Runnable onDone) {
        // Share type 0 gives platform 0, type 1 platform 0 with isOpenApp set, type 2 platform 3;
        // any other type leaves platform at -1, and the availability check decides what happens
        // then.
        int platform = -1;
        boolean isOpenApp = false;
        switch (shareType) {
            case 0:
                platform = 0;
                isOpenApp = false;
                break;
            case 1:
                platform = 0;
                isOpenApp = true;
                break;
            case 2:
                platform = 3;
                isOpenApp = false;
                break;
        }

        // If the channel is unavailable nothing is requested, but onDone still runs.
        if (!shareManager.isChannelAvailable(activity, platform, true)) {
            if (onDone != null) {
                onDone.run();
            }
        } else {
            // Parameter names shift here: shareTitle becomes the callback's iconPath, openPage its
            // shareTag and isPrivileged its withCover.
            ShareCallback callback = new ShareCallback(activity, anchorName, shareManager,
                    platform, isOpenApp, shareTitle, liveId, openPage, isPrivileged, onDone);
            if (isPrivileged) {
                ApiRequests.requestShareText(liveId, callback);
            } else {
                ApiRequests.requestShareText(liveId, callback);
            }
        }
    }

    static void shareWithDefaultIcon(Activity activity, ShareManager shareManager, int platform,
                                     boolean isOpenApp, String shareTitle, int liveId, String openPage,
                                     String title, String content, String url, boolean isPrivileged) {
        Bitmap bitmap = null;
        // The image sent is the R.drawable.icon resource taken as a BitmapDrawable; the cast
        // throws ClassCastException if that resource is another drawable type.
        shareManager.sendToChannel(activity, platform, shareTitle, liveId,
                ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.icon)).getBitmap(), openPage,
                title, content, url, isOpenApp);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

}
