/*
 * Answers the talent recommendation request: success stores parsed anchors in section 5 and
 * failure an empty list, then bit 5 is cleared and message 5 posted, letting the handler finish
 * the round once the new-anchors request on bit 6 has also answered.
 */
package com.netease.vshow.android.laixiu.view.home;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.laixiu.home.HomeSectionBuilder;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;

class HomeNewRecommendCallback implements JsonObjectCallback {
    final HomeContentViewNew view;

    HomeNewRecommendCallback(HomeContentViewNew homeContentViewNew) {
        this.view = homeContentViewNew;
    }

    @Override
    public void onFailure(String str, int i, Header[] headers, Throwable th, String str2) {
        List arrayList = new ArrayList();
        this.view.dataSource.setData(5, arrayList);
        // Cleared before the message; if bit 6 is still set, the handler does nothing and the
        // new-anchors answer finishes the round.
        this.view.pendingRequests.clear(5);
        this.view.handler.sendEmptyMessage(5);
    }

    @Override
    public void onSuccess2(String str, int i, Header[] headers, JSONArray json) {
        this.view.dataSource.setData(5, HomeSectionBuilder.parseAnchors(json, 5));
        this.view.pendingRequests.clear(5);
        this.view.handler.sendEmptyMessage(5);
    }
}
