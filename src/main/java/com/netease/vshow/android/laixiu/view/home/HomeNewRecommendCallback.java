package com.netease.vshow.android.laixiu.view.home;

import a.a.a.a.e_2;

import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.laixiu.home.HomeSectionBuilder;

import java.util.ArrayList;
import java.util.List;

class HomeNewRecommendCallback implements JsonObjectCallback {
    final HomeContentViewNew view;

    HomeNewRecommendCallback(HomeContentViewNew homeContentViewNew) {
        this.view = homeContentViewNew;
    }

    /**
     * Failure stores an empty list so bit 5 clears and the rebuild is not blocked.
     */
    @Override
    public void onFailure(String str, int i, e_2[] headers, Throwable th, String str2) {
        List arrayList = new ArrayList();
        this.view.dataSource.setSection(5, arrayList);
        this.view.pendingRequests.clear(5);
        this.view.handler.sendEmptyMessage(5);
    }

    @Override
    public void onSuccess2(String str, int i, e_2[] headers, org.json.a_2 json) {
        // Section stored before bit 5 clears, then the handler is told.
        this.view.dataSource.setSection(5, HomeSectionBuilder.parseAnchors(json, 5));
        this.view.pendingRequests.clear(5);
        this.view.handler.sendEmptyMessage(5);
    }
}
