/*
 * Receives the reply of the share-text request made by ShareHelper.showShareDialog and then always
 * shares, using the server's title and content when the reply's status is "1" and the defaults
 * otherwise or on failure. Either way the share goes out through ShareHelper.shareWithDefaultIcon,
 * followed by the optional onDone callback.
 */
package com.netease.vshow.android.summersweetie.gift;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.share.ShareManager;
import com.netease.vshow.android.summersweetie.util.JsonUtil;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

final class ShareCallback implements JsonArrayCallback {
    final Activity activity;
    final String anchorName;
    final ShareManager shareChannel;
    final int platformType;
    final boolean isOpenApp;
    final String iconPath;
    final int liveId;
    final String shareTag;
    final boolean withCover;
    final Runnable onDone;

    /**
     * Defaults set in the constructor; onSuccess may replace title and content, while the url is
     * never changed.
     */
    private String shareTitle;
    @SuppressLint("StringFormatInvalid")
    private String shareContent;
    private String shareUrl;

    ShareCallback(Activity activity, String anchorName, ShareManager shareChannel, int platformType, boolean isOpenApp,
                  String iconPath, int liveId, String shareTag, boolean withCover, Runnable onDone) {
        this.activity = activity;
        this.anchorName = anchorName;
        this.shareChannel = shareChannel;
        this.platformType = platformType;
        this.isOpenApp = isOpenApp;
        this.iconPath = iconPath;
        this.liveId = liveId;
        this.shareTag = shareTag;
        this.withCover = withCover;
        this.onDone = onDone;

        // Title and content come from the same string resource; only the content is formatted with
        // the anchor name.
        shareTitle = activity.getString(R.string.normal_share_content_watch_into_anchor_live_room);
        shareContent = String.format(activity.getString(R.string.normal_share_content_watch_into_anchor_live_room), anchorName);
        shareUrl = "http://www.live-share.example/special/share/?from=android";
    }

    @Override
    public void onFailure(String s, int i, Header[] httpHeaders, Throwable throwable, String responseText) {
        ShareHelper
                .shareWithDefaultIcon(activity, shareChannel, platformType, isOpenApp, iconPath, liveId, shareTag,
                        shareTitle, shareContent, shareUrl, withCover);
        if (onDone != null) {
            onDone.run();
        }
    }

    @Override
    public void onSuccess(String s, int i, Header[] httpHeaders, JSONObject response) {
        // Any status other than "1", including a missing one, keeps the defaults; with status "1"
        // both fields take whatever optString returns, even for a missing key.
        if ("1".equals(JsonUtil.optString(response, "status"))) {
            shareTitle = JsonUtil.optString(response, "title");
            shareContent = JsonUtil.optString(response, "content");
        }
        ShareHelper
                .shareWithDefaultIcon(activity, shareChannel, platformType, isOpenApp, iconPath, liveId, shareTag,
                        shareTitle, shareContent, shareUrl, withCover);

        // onDone runs after the share call returns, in both outcomes.
        if (onDone != null) {
            onDone.run();
        }
    }
}
