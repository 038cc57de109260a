/*
 * Handles the share-text reply that LiveRoomHelper.shareRoom requests. It holds every argument
 * needed to share and starts with local default title and content. When the reply's status is "1"
 * it swaps in the server's title and content, then calls shareWithCover and runs r. Failure takes
 * the same path with the defaults, so the share happens once the request completes either way.
 */
package com.netease.vshow.android.laixiu.helper;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.EntityParser;
import com.netease.vshow.android.share.ShareManager;

import org.json.JSONObject;

final class ShareResponseHandler implements JsonArrayCallback {
    final Activity activity;
    final String title;
    final ShareManager shareHelper;
    final int type;
    final boolean isCircle;
    final String roomName;
    final int token;
    final String url;
    final boolean coundMatter;
    final Runnable r;
    private String shareTitle;
    private String content;
    private String url_html;

    ShareResponseHandler(Activity activity, String title, ShareManager shareHelper, int type, boolean isCircle, String roomName, int token, String url, boolean coundMatter, Runnable r) {
        this.activity = activity;
        this.title = title;
        this.shareHelper = shareHelper;
        this.type = type;
        this.isCircle = isCircle;
        this.roomName = roomName;
        this.token = token;
        this.url = url;
        this.coundMatter = coundMatter;
        this.r = r;

        this.shareTitle = activity.getString(R.string.share_title_house);// 分享标题栏目
        // The default content is share_title_house formatted with the title; the default title is
        // that same string unformatted.
        this.content = String.format(activity.getString(R.string.share_title_house), title);// 分享内容
        this.url_html = "http://www.live-share.example/special/vzhibo_share/?from=android";
    }

    @Override
    public void onSuccess(String content, int code, Header[] hdrs, JSONObject obj) {
        if ("1".equals(EntityParser.optString(obj, "status"))) {
            shareTitle = EntityParser.optString(obj, "title");
            // The onSuccess parameter named content shadows this field, hence the qualified
            // reference.
            ShareResponseHandler.this.content = EntityParser.optString(obj, "content");
        }
        // The room name fills shareWithCover's title slot and url fills its image url slot;
        // url_html becomes the address that is shared.
        LiveRoomHelper.shareWithCover(activity, shareHelper, type, isCircle, roomName, token,
                url, shareTitle, ShareResponseHandler.this.content, url_html,
                coundMatter);
        if (r != null) {
            r.run();
        }
    }

    @Override
    public void onFailure(String content, int code, Header[] hdrs, Throwable thw, String detail) {
        LiveRoomHelper.shareWithCover(activity, shareHelper, type, isCircle, roomName, token,
                url, shareTitle, ShareResponseHandler.this.content, url_html,
                coundMatter);
        if (r != null) {
            r.run();
        }
    }

}
