/*
 * Lists the user's transfer records in pages of 10, loading page 1 on create and further pages
 * when the list is pulled from its end. Two flags keep requests from overlapping: loading guards
 * the first page, and loadNextPage also refuses while refreshing is set. Nothing in this class
 * clears either flag or advances page. The callbacks receive this activity together with the
 * request time and page number.
 */
package com.netease.vshow.android.laixiu.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.adapter.MineIncomeRecordAdapter;
import com.netease.vshow.android.laixiu.helper.ApiRequest;

/**
 * 收入记录
 */
public class MineIncomeRecordActivity extends BaseFragmentActivity {

    TextView emptyView;
    PullToRefreshListView listView;

    MineIncomeRecordAdapter adapter;

    /**
     * page counts the last page taken as loaded; the next request asks for page + 1, so the first
     * pull asks for page 2.
     */
    protected int page = 1;
    protected boolean loading;
    protected boolean refreshing;
    protected long lastRequestTime;

    private void initViews() {
        emptyView = (TextView) findViewById(R.id.empty);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        // Only the end of the list can be pulled, and its labels are replaced with the load-more
        // texts.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setShowIndicator(false);
        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(getResources().getString(R.string.pull_to_refresh_from_end_label));
        endLabels.setReleaseLabel(getResources().getString(R.string.release_to_refresh_from_end_label));
        endLabels.setRefreshingLabel(getResources().getString(R.string.loader_end_label));
        listView.setOnRefreshListener(new IncomeRecordRefreshListener(this));

        adapter = new MineIncomeRecordAdapter(this);
        listView.setAdapter(adapter);
    }

    private void loadData() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        if (!loading) {
            // The first page records its start time in lastRequestTime, while later pages pass
            // theirs to the callback instead.
            lastRequestTime = SystemClock.elapsedRealtime();
            loading = true;
            ApiRequest.getTransferRecords(1, 10, new IncomeRecordFirstPageCallback(this));
        }
    }

    final void loadNextPage() {
        // A pull is ignored while the first page is still loading or another page is in flight.
        if (!loading && !refreshing) {
            refreshing = true;
            long loadTime = SystemClock.elapsedRealtime();
            int loadingPage = page + 1;
            ApiRequest.getTransferRecords(loadingPage, 10, new IncomeRecordPageCallback(this, loadTime, loadingPage));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_mine_income_record);

        initViews();

        loadData();
    }
}
