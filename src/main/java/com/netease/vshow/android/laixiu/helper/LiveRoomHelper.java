/*
 * Static helpers for an anchor's live room: sizing and caching the room cover image, requesting
 * the stream push address, sharing a room, reporting location, and small dialog and text checks.
 * Network work goes through ApiRequest, with one handler object per call (PushUrlResponseHandler,
 * ShareResponseHandler and others) that reports back to the caller's callback. Cover files live in
 * a covers folder on external storage when an SD card is mounted, and in internal files otherwise.
 * getRoomCoverFile is the one path that both loadRoomCover and uploadRoomCover use. Sharing runs
 * from shareRoom to the server's share-text reply and then to shareWithCover.
 */
package com.netease.vshow.android.laixiu.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.dialog.TipDialog;
import com.netease.vshow.android.laixiu.home.AnchorSession;
import com.netease.vshow.android.laixiu.home.UserPrefs;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.util.ScreenMetrics;
import com.netease.vshow.android.share.ShareManager;
import com.netease.vshow.android.utils.BitmapUtils;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.FileUtils;
import com.netease.vshow.android.utils.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class LiveRoomHelper {

    /**
     * Preference key under which setCertificationFailShown stores its flag in UserPrefs.
     */
    private static final String KEY_CERTIFICATION_FAIL_SHOWN = "anchor_certification_fail_shown";

    /**
     * 封面缓存
     */
    private static final String ROOM_COVER_DIR = "covers";
    /**
     * Per-user cover file name; %1$s takes the logged-in user id, so user 42 gives room_cover_42.
     */
    private static final String ROOM_COVER_FILE = "room_cover_%1$s";

    // *************************************************************************
    // 封面相关
    // *************************************************************************

    /**
     * 按屏幕分辨率缩放封面图片
     */
    public static Bitmap resizeRoomCover(Context context, Bitmap bitmap, boolean recycle) {
        // A null or already recycled bitmap is returned unchanged, so callers must still check the
        // result.
        if (bitmap == null || bitmap.isRecycled())
            return bitmap;

        // The target box is 640x640 on a high-resolution screen and 320x320 otherwise; each branch
        // overwrites one of these starting values.
        int width = 320, height = 640;
        if (isHighResScreen()) {
            width = 640;
        } else {
            height = 320;
        }

        Bitmap resized = BitmapUtils.scaleBitmap(bitmap, width, height);

        // The source is recycled only when scaling produced a new object, so the bitmap returned
        // is never the recycled one.
        if (recycle && bitmap != resized) {
            bitmap.recycle();
        }

        return resized;
    }

    /**
     * 删除前后所有全角空格
     */
    public static String trimFullWidthSpaces(String text) {
        // A plain trim runs first and again after each removed full-width space (U+3000), so mixed
        // runs peel off: space, U+3000, abc, U+3000, space becomes abc.
        String result = text.trim();

        while (result.length() > 1 && result.startsWith("\u3000")) {
            result = result.substring(1, result.length()).trim();
        }

        while (result.length() > 1 && result.endsWith("\u3000")) {
            result = result.substring(0, result.length() - 1).trim();
        }

        return result;
    }

    /**
     * 请求推流地址
     *
     * @param roomId            房间ID
     * @param showLoadingDialog 是否显示progressDialog
     */
    public static void requestPushUrl(final int roomId, final long token, final boolean showLoadingDialog,
                                      final DetailedResultCallback callback) {
        // The access token comes from the logged-in anchor in AnchorSession. showLoadingDialog is
        // not used here but is handed back through the callback.
        ApiRequest.createLive(roomId, AnchorSession.getInstance().getLoginAnchor()
                .getAccessToken(), token, new PushUrlResponseHandler(callback, showLoadingDialog));
    }

    /**
     * Shares through ShareManager and attaches the cached cover only when coundMatter is true and
     * AnchorCoverTips holds a cover.
     */
    static void shareWithCover(Activity activity, final ShareManager shareHelper, final int type,
                               final boolean isCircle, final String title,
                               int token, String imgurl, String shareTitle, String content,
                               String url, boolean coundMatter) {
        Bitmap bitmap = null;
        Bitmap mutable = null;
        if (coundMatter && AnchorCoverTips.getInstance().getCoverBitmap() != null) {
            bitmap = AnchorCoverTips.getInstance().getCoverBitmap();
            // A mutable copy is sent instead of the cached cover, so recycling it afterwards
            // leaves AnchorCoverTips' bitmap intact. If copy returns null, the original is sent
            // and is not recycled.
            mutable = bitmap.copy(bitmap.getConfig(), true);
            if (mutable != null) {
                bitmap = mutable;
            }
        }
        shareHelper.sendToChannel(activity, type, title, token, bitmap, imgurl, shareTitle, content, url, isCircle);
        if (mutable != null && !mutable.isRecycled()) {
            mutable.recycle();
        }
    }

    /**
     * Maps the UI share type to a ShareManager channel and fetches share text before sharing. r
     * runs after the share, or at once when the channel is unavailable.
     */
    public static void shareRoom(Activity activity, final ShareManager shareHelper,
                                 final int type, final String title, final String roomName, final int token,
                                 final String url, boolean coundMatter,
                                 final Runnable r) {
        boolean isCircle = false;
        int shareType = -1;
        // Type 0 is channel 0, type 1 is channel 0 with isCircle set, and type 2 is channel 3. Any
        // other type leaves channel -1 for isChannelAvailable to judge.
        switch (type) {
            case 0:
                shareType = 0;
                isCircle = false;
                break;
            case 1:
                shareType = 0;
                isCircle = true;
                break;
            case 2:
                shareType = 3;
                break;
            default:
                break;
        }
        // When the channel can't be used, nothing is requested and r still runs, so r runs on both
        // paths.
        if(!shareHelper.isChannelAvailable(activity, shareType, true)) {
            if (r != null) {
                r.run();
            }
        } else {
            ShareResponseHandler shareResponseHandler = new ShareResponseHandler(activity, title, shareHelper, shareType, isCircle, roomName, token, url, coundMatter, r);
            // coundMatter picks the anchor share text over the viewer one, and the same flag later
            // decides whether the cover bitmap is attached.
            if (coundMatter) {
                ApiRequest.getAnchorShareText(String.valueOf(token), shareResponseHandler);
            } else {
                ApiRequest.getViewerShareText(String.valueOf(token), shareResponseHandler);
            }
        }
    }

    public static void checkAnchorCertification(Context context) {
        int state = AnchorSession.getInstance().getState();
        // Any session state other than 1 refreshes live info through requestLiveInfo.
        if (state != 1) {
            LiveRoomHelper.requestLiveInfo(context, new IgnoringResultCallback());
        }
    }

    /**
     * Deletes the covers folder in both places, because getRoomCoverFile picks one by whether the
     * SD card is mounted.
     */
    public static void clearCoverCache(Context context) {
        FileUtils.deleteFileOrDirectory(new File(FileUtils.getAppDirectory(), ROOM_COVER_DIR));
        FileUtils.deleteFileOrDirectory(new File(context.getFilesDir(), ROOM_COVER_DIR));
    }

    /**
     * Returns where the current user's cover lives, creating the folder and pruning other files on
     * every call; the returned file may not exist yet.
     */
    public static File getRoomCoverFile(Context context) {
        String filename = String.format(ROOM_COVER_FILE, LoginInfo.getUserId());
        File root;
        if (FileUtils.isSdCardMounted()) {
            root = new File(FileUtils.getAppDirectory(), ROOM_COVER_DIR);
        } else {
            root = new File(context.getFilesDir(), ROOM_COVER_DIR);
        }
        // The mkdirs result is ignored; if the folder still isn't a directory, listFiles returns
        // null and the guard below skips pruning.
        root.mkdirs();
        // CoverNameFilter accepts names that do not contain this user's file name, so every other
        // cached cover is deleted. For user 42, room_cover_7 goes and room_cover_42 stays.
        File[] files = root.listFiles(new CoverNameFilter(filename));
        if (files != null && files.length > 0) {
            for (File file : files) {
                file.delete();
            }
        }
        return new File(root, filename);
    }

    /**
     * Returns null when no cover file exists or decoding fails. decodeFile returns null for
     * undecodable data, and the catch logs anything it throws.
     */
    public static Bitmap loadRoomCover(Context context) {
        Bitmap bitmap = null;
        File file = getRoomCoverFile(context);
        if (file.exists()) {
            try {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            } catch (Exception e) {
                Logger.logWarnWithTag(LiveRoomHelper.class, "getRoomCover", e);
            }
        }
        return bitmap;
    }

    public static void updateLocation(Context context) {
        // Only logged-in users report a location. They report 0.0, 0.0 when no fix is known or the
        // lookup throws, for example without location permission.
        if (LoginInfo.isLogin()) {
            double longitude = 0.0;
            double latitude = 0.0;
            try {
                LocationManager locationMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // The last-known GPS fix is preferred and the network provider is the fallback;
                // neither call starts a new location request.
                Location location = locationMgr.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    location = locationMgr.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (location != null) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                }
            } catch (Exception e) {
                Logger.logWarnWithTag(LiveRoomHelper.class, "updateLgtAndLat", e);
            }
            ApiRequest.updateLocation(longitude, latitude);
        }
    }

    public static void notifyAnchorState(Context context, boolean isBroadCasting) {
    }

    public static void requestLiveInfo(Context context, ResultCallbackWithFlag callback) {
        // StatusCallbackAdapter sits between ApiRequest.register and the caller's callback.
        ApiRequest.register(context, new StatusCallbackAdapter(callback));
    }

    public static void requestRoomCover(Context context, ResultCallback callback) {
        ApiRequest.getAnchorWithApplyRecommend(context, new AnchorStatusCallback(callback));
    }

    public static void uploadRoomCover(Context context, String picPath, ResultCallback callback) {
        try {
            // The picked picture path and the per-user cover file both go to setLiveTitle, and
            // LiveTitleCallback reports the outcome to the caller.
            ApiRequest.setLiveTitle(picPath, getRoomCoverFile(context), new LiveTitleCallback(context, callback));
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is reported at once as a failed result with null data, so the
            // callback fires on this path too.
            callback.onComplete(false, null, null);
        }
    }

    public static void requestCoverCheck(Context context) {
        LiveRoomHelper.requestRoomCover(context, new IgnoringResultCallbackAlt());
    }

    public static void setCertificationFailShown(boolean shown) {
        UserPrefs.getInstance().putBoolean(KEY_CERTIFICATION_FAIL_SHOWN, shown);
    }

    public static void showDurationTip(Context context, int hour, int mins) {
        final TipDialog dialog = new TipDialog(context);
        dialog.setTitleText(R.string.secondary_tip_title);
        // Hour and minute values are formatted by DeviceUtils, then fill the
        // secondary_duration_tip string in that order.
        dialog.setContent(String.format(context.getString(R.string.secondary_duration_tip),
                DeviceUtils.formatNumber(hour), DeviceUtils.formatNumber(mins)));
        // The confirm button only dismisses the dialog; no other action is attached.
        dialog.setConfirmButton(R.string.secondary_tip_ensure, new DismissClickListener(dialog));
        dialog.show();
    }

    public static boolean isNameLengthValid(String name) {
        // A name is valid when the GBK length that StringUtils reports for the trimmed name is
        // from 1 to 40.
        int length = StringUtils.getGbkLength(LiveRoomHelper.trimFullWidthSpaces(name));
        return (length > 0 && length <= 40);
    }

    // *************************************************************************
    // 辅助方法
    // *************************************************************************

    private static boolean isHighResScreen() {
        // Portrait checks the width and landscape checks the height against 720, using the values
        // held in ScreenMetrics. Any other orientation value counts as low resolution.
        return (ScreenMetrics.orientation == Configuration.ORIENTATION_PORTRAIT && ScreenMetrics.screenWidth >= 720)
                || (ScreenMetrics.orientation == Configuration.ORIENTATION_LANDSCAPE && ScreenMetrics.screenHeight >= 720);
    }

}
