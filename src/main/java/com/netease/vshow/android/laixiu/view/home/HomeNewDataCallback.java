/*
 * Answers the new-anchors request: success stores parsed anchors in section 6 and failure an empty
 * list, then bit 6 is cleared and message 6 posted, letting the handler finish the round once the
 * recommendation request on bit 5 has also answered.
 */
package com.netease.vshow.android.laixiu.view.home;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.laixiu.home.HomeSectionBuilder;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;

class HomeNewDataCallback implements JsonObjectCallback {
    final HomeContentViewNew view;

    HomeNewDataCallback(HomeContentViewNew homeContentViewNew) {
        this.view = homeContentViewNew;
    }

    @Override
    public void onFailure(String str, int i, Header[] headers, Throwable th, String str2) {
        List arrayList = new ArrayList();
        this.view.dataSource.setData(6, arrayList);
        // Cleared before the message; if bit 5 is still set, the handler does nothing and the
        // recommendation answer finishes the round.
        this.view.pendingRequests.clear(6);
        this.view.handler.sendEmptyMessage(6);
    }

    @Override
    public void onSuccess2(String str, int i, Header[] headers, JSONArray json) {
        this.view.dataSource.setData(6, HomeSectionBuilder.parseAnchors(json, 5));
        this.view.pendingRequests.clear(6);
        this.view.handler.sendEmptyMessage(6);
    }
}
