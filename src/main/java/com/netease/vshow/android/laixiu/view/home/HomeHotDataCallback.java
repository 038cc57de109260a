/*
 * Answers the hot first-page request: success stores parsed anchors in section 2 and failure an
 * empty list, then bit 2 is cleared and message 2 posted.
 */
package com.netease.vshow.android.laixiu.view.home;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.laixiu.home.HomeSectionBuilder;

import java.util.ArrayList;
import org.json.JSONArray;

class HomeHotDataCallback implements JsonObjectCallback {
    final HomeContentViewHot view;

    HomeHotDataCallback(HomeContentViewHot homeContentViewHot) {
        this.view = homeContentViewHot;
    }

    @Override
    public void onFailure(String str, int i, Header[] headers, Throwable th, String str2) {
        this.view.dataSource.setData(2, new ArrayList());
        // Failure still clears bit 2, or the set would stay non-empty and refuse every later
        // non-forced refresh and loadMore.
        this.view.pendingRequests.clear(2);
        this.view.handler.sendEmptyMessage(2);
    }

    @Override
    public void onSuccess2(String str, int i, Header[] headers, JSONArray json) {
        this.view.dataSource.setData(2, HomeSectionBuilder.parseAnchors(json, 2));
        this.view.pendingRequests.clear(2);
        this.view.handler.sendEmptyMessage(2);
    }
}
