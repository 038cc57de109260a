/*
 * Appends a later page of income records to MineIncomeRecordActivity. The callback carries the
 * requested page number and a limit that is compared with the activity's lastRequestTime.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.entity.MineIncomeRecordItem;
import com.netease.vshow.android.laixiu.util.EntityParser;

import org.json.JSONObject;

import java.util.ArrayList;

class IncomeRecordPageCallback implements JsonArrayCallback {
    final MineIncomeRecordActivity activity;
    final long limit;
    final int page;

    IncomeRecordPageCallback(MineIncomeRecordActivity param, long l, int i) {
        this.activity = param;
        this.limit = l;
        this.page = i;
    }

    public void onFailure(String s, int i, Header[] httpHeaders, Throwable throwable, String s1) {
        activity.refreshing = false;
    }

    public void onSuccess(String s, int i, Header[] httpHeaders, JSONObject jsonobject) {
        try {
            // Records are added only while lastRequestTime is below limit. A null or empty list
            // leaves both the adapter and the activity's page number unchanged.
            if (activity.lastRequestTime < limit) {

                ArrayList<MineIncomeRecordItem> arraylist = EntityParser.parseIncomeRecords(jsonobject.getJSONArray("list"));

                if (arraylist != null && arraylist.size() > 0) {
                    activity.adapter.addItems(arraylist);
                    activity.page = page;
                }
            }
            // The pull-to-refresh indicator is stopped and refreshing is cleared even when the
            // page was skipped; only an exception leaves them as they were.
            activity.listView.onRefreshComplete();
            activity.refreshing = false;
            return;
        } catch (Exception exception) {
            return;
        }
    }
}
