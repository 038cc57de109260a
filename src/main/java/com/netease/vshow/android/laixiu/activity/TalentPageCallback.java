/*
 * Applies one page of talent results only when the request was sent after the activity's
 * lastRefreshTime. Either way, it then ends the pull-to-refresh indicator and clears requesting.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.laixiu.entity.HomeAnchorItem;
import com.netease.vshow.android.laixiu.home.HomeSectionBuilder;

import org.json.JSONArray;

import java.util.List;

class TalentPageCallback implements JsonObjectCallback {
    final TalentActivity activity;
    final long requestTime;
    final int page;

    TalentPageCallback(TalentActivity aActivity, long aRequestTime, int aPage) {
        this.activity = aActivity;
        this.requestTime = aRequestTime;
        this.page = aPage;
    }

    @Override
    public void onSuccess2(String url, int statusCode, Header[] headers, JSONArray array) {
        // Stale replies are dropped. With lastRefreshTime 5000 and requestTime 4000 the items are
        // ignored; with requestTime 6000 they are applied.
        if (this.activity.lastRefreshTime < this.requestTime) {
            List<HomeAnchorItem> items = HomeSectionBuilder.parseAnchors(array, 0);
            // An empty page leaves the current items and the page number untouched.
            if (!items.isEmpty()) {
                this.activity.setItems(items);
                this.activity.page = this.page;
            }
        }
        this.activity.listView.onRefreshComplete();
        this.activity.requesting = false;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String content) {
        this.activity.listView.onRefreshComplete();
        this.activity.requesting = false;
    }
}
