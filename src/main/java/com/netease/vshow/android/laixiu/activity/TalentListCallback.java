/*
 * Fills the talent list from the server array and sets the tips view to state 2 when the parsed
 * list is empty, 3 when it has items, and 1 on failure. Both the success and failure paths clear
 * loading, so another load can start.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.laixiu.entity.HomeAnchorItem;
import com.netease.vshow.android.laixiu.home.HomeSectionBuilder;

import org.json.JSONArray;

import java.util.List;

class TalentListCallback implements JsonObjectCallback {
    final TalentActivity activity;

    TalentListCallback(TalentActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onSuccess2(String url, int statusCode, Header[] headers, JSONArray array) {
        // The parsed list is handed to the adapter before the empty check, even when it has no
        // items.
        List<HomeAnchorItem> items = HomeSectionBuilder.parseAnchors(array, 0);
        this.activity.adapter.setAnchors(items);
        if (items.isEmpty()) {
            this.activity.loadTipsView.setState(2);
        } else {
            this.activity.loadTipsView.setState(3);
        }
        this.activity.loading = false;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String content) {
        this.activity.loadTipsView.setState(1);
        // On failure, loading is cleared, after state 1 is set.
        this.activity.loading = false;
    }
}
