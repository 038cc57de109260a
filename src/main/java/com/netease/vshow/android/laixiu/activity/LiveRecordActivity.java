/*
 * Lists the anchor's past live sessions, loaded in pages of 50 and shown in a pull-up list with a
 * header view. loadRecords works out the next page from how many records are held, shows a loading
 * or offline state in LoadTipsView, and sends the request with RecordListCallback. addRecords
 * merges each page into the shared list that the adapter displays, skipping duplicates.
 * parseRecordList turns a JSON array into records through parseRecord.
 */
package com.netease.vshow.android.laixiu.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.adapter.LiveRecordAdapter;
import com.netease.vshow.android.laixiu.entity.LiveRecordInfo;
import com.netease.vshow.android.laixiu.entity.LoginAnchor;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.home.AnchorSession;
import com.netease.vshow.android.laixiu.view.LoadTipsView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LiveRecordActivity extends BaseFragmentActivity {

    LoadTipsView loadTips;
    PullToRefreshListView listView;
    LiveRecordAdapter adapter;
    final List<LiveRecordInfo> records = new ArrayList<LiveRecordInfo>();

    /**
     * Throws JSONException if duration, liveBegin or liveCoverUrl is missing or has the wrong
     * type.
     */
    private static LiveRecordInfo parseRecord(Context context, JSONObject source) throws JSONException {
        LiveRecordInfo record = new LiveRecordInfo();
        record.setDuration(source.getLong("duration"));
        record.setLiveBegin(source.getLong("liveBegin"));
        record.setLiveCoverUrl(source.getString("liveCoverUrl"));

        return record;
    }

    /**
     * A null array gives an empty list. A parse error stops the loop, so the records read before
     * the bad item are still returned.
     */
    public static List<LiveRecordInfo> parseRecordList(Context context, JSONArray source) {
        List<LiveRecordInfo> records = new ArrayList<LiveRecordInfo>();
        if (source != null) {
            try {
                for (int i = 0; i < source.length(); i++) {
                    JSONObject item = (JSONObject) source.get(i);
                    LiveRecordInfo record = parseRecord(context, item);
                    if (record != null) {
                        records.add(record);
                    }
                }
            } catch (JSONException e) {
                Logger.logErrorMessage("", e);
            }
        }
        return records;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903524);

        initLoadTips();

        loadRecords(false);
    }

    private void initLoadTips() {
        loadTips = (LoadTipsView) findViewById(R.id.laixiu_detail_loading_tips);
        initListView();
        loadTips.setTipsListener(new RecordCloseListener(this));
    }

    /**
     * Walks the incoming list backwards so removing an item does not shift indices still to be
     * checked; the caller's list itself is changed. Duplicates are found with contains, so they
     * depend on how LiveRecordInfo defines equals.
     */
    void addRecords(List<LiveRecordInfo> list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            LiveRecordInfo record = list.get(i);
            if (records.contains(record)) {
                list.remove(i);
            }
        }

        records.addAll(list);
    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.laixiu_record_list_view);

        adapter = new LiveRecordAdapter(this, records);
        LayoutInflater inflater = LayoutInflater.from(this);
        View hotView = inflater.inflate(2130903601, null);

        adapter.setHeaderView(hotView);
        listView.setAdapter(adapter);
        // Only pulling from the end triggers a load, so new pages are appended rather than
        // refreshed from the top.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setShowIndicator(false);
        ILoadingLayout loadingLabelBottom = listView.getLoadingLayoutProxy(false, true);
        loadingLabelBottom.setPullLabel(getResources().getString(2131101343));
        loadingLabelBottom.setReleaseLabel(getResources().getString(2131101344));
        loadingLabelBottom.setRefreshingLabel(getResources().getString(2131101345));
        listView.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * The refresh flag has no effect on the request that is sent.
     */
    final void loadRecords(boolean refresh) {
        // When offline, the tips view is set to state 4 and no request is sent.
        if (!checkNetwork(false)) {
            loadTips.setState(4);
            return;
        }

        AnchorSession session = AnchorSession.getInstance();
        LoginAnchor dbUser = session.getLoginAnchor();

        int size = 50;
        // 下一页页码，从 1 开始
        int start = (records.size() + size - 1) / size + 1;

        // The loading state is shown only for the first load, while the list is empty.
        if (records.size() == 0) {
            loadTips.setState(0);
        }

        ApiRequest.getAnchorRecords(start, size, new RecordListCallback(this));
    }
}
