/*
 * Handles a hot-tab next-page answer: non-empty results are appended to the banner section and
 * page is advanced, unless a refresh began after the request. Success and failure both end the
 * pull-up indicator and clear loadingMore.
 */
package com.netease.vshow.android.laixiu.view.home;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.laixiu.entity.HomeAnchorItem;
import com.netease.vshow.android.laixiu.home.HomeBannerSection;
import com.netease.vshow.android.laixiu.home.HomeSectionBuilder;

import java.util.List;
import org.json.JSONArray;

class HomeHotPageCallback implements JsonObjectCallback {
    final int page;
    final long timestamp;
    final HomeContentViewHot view;

    HomeHotPageCallback(HomeContentViewHot homeContentViewHot, long j, int i) {
        this.view = homeContentViewHot;
        this.timestamp = j;
        this.page = i;
    }

    @Override
    public void onFailure(String str, int i, Header[] headers, Throwable th, String str2) {
        this.view.listView.onRefreshComplete();
        this.view.loadingMore = false;
    }

    @Override
    public void onSuccess2(String str, int i, Header[] headers, JSONArray json) {
        // Drop the page if a full refresh started after it was requested
        if (this.view.lastRefreshTime < this.timestamp) {
            List<HomeAnchorItem> parseAnchors = HomeSectionBuilder.parseAnchors(json, 2);
            // An empty page leaves page unchanged, so the next pull-up asks for the same page
            // again.
            if (!parseAnchors.isEmpty()) {
                ((HomeBannerSection) this.view.dataSource).addNewAnchors(parseAnchors);
                this.view.page = this.page;
            }
        }
        this.view.listView.onRefreshComplete();
        this.view.loadingMore = false;
    }
}
