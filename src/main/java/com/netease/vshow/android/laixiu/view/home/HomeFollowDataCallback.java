/*
 * Answers the followings request: success stores parsed anchors and failure an empty list, then
 * bit 4 is cleared and message 4 posted so the round can finish.
 */
package com.netease.vshow.android.laixiu.view.home;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.laixiu.home.HomeSectionBuilder;

import java.util.ArrayList;
import org.json.JSONArray;

class HomeFollowDataCallback implements JsonObjectCallback {
    final HomeContentViewFollow view;

    HomeFollowDataCallback(HomeContentViewFollow homeContentViewFollow) {
        this.view = homeContentViewFollow;
    }

    @Override
    public void onFailure(String str, int i, Header[] headers, Throwable th, String str2) {
        this.view.dataSource.setData(4, new ArrayList());
        // Cleared before sending, since the handler finishes the round only when no bit is set.
        this.view.pendingRequests.clear(4);
        this.view.handler.sendEmptyMessage(4);
    }

    @Override
    public void onSuccess2(String str, int i, Header[] headers, JSONArray json) {
        this.view.dataSource.setData(4, HomeSectionBuilder.parseAnchors(json, 3));
        this.view.pendingRequests.clear(4);
        this.view.handler.sendEmptyMessage(4);
    }
}
