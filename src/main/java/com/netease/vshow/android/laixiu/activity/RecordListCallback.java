/*
 * Loads pages of live records into LiveRecordActivity from a JSON array reply. Parsed records are
 * appended, and the adapter is refreshed when anything changed. The load tip is set to state 3 if
 * any records are held and to 2 otherwise, then the pull-to-refresh indicator is stopped. A failed
 * request sets state 1 only while the list is still empty.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.laixiu.entity.LiveRecordInfo;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONArray;

import java.util.List;

class RecordListCallback implements JsonObjectCallback {
    final LiveRecordActivity activity;

    RecordListCallback(LiveRecordActivity param) {
        this.activity = param;
    }

    public void onSuccess2(String s, int i, Header[] httpHeaders, JSONArray jsonarray) {
        boolean flag;
        Logger.logTrace((new StringBuilder()).append("\u63a5\u53e3\u8fd4\u56de\uff1arecord ").append(jsonarray.toString()).toString());
        final List<LiveRecordInfo> items = LiveRecordActivity.parseRecordList(activity.getApplicationContext(), jsonarray);
        if (items.size() > 0) {
            activity.addRecords(items);
            flag = true;
        } else {
            flag = false;
        }
        // fewer than 50 new records: nothing more to load, so pulling up is switched off
        if (!activity.records.isEmpty() && items.size() < 50) {
            activity.listView.onRefreshComplete();
            activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
            activity.listView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2) null);
            // Setting the flag here makes the adapter refresh even when an empty page switched
            // paging off.
            flag = true;
        }
        if (flag)
            activity.adapter.notifyDataSetChanged();
        if (activity.records.size() > 0) {
            activity.loadTips.setState(3);
        } else {
            activity.loadTips.setState(2);
        }
        activity.listView.onRefreshComplete();
    }

    public void onFailure(String s, int i, Header[] httpHeaders, Throwable throwable, String s1) {
        if (activity.records.size() <= 0)
            activity.loadTips.setState(1);
        activity.listView.onRefreshComplete();
    }
}
