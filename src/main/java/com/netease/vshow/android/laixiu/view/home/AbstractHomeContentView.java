/*
 * Base home-screen tab: a pull-to-refresh list backed by a HomeSectionBuilder, where subclasses
 * supply the data source, pull mode and the section requests. refresh() checks the network and the
 * pendingRequests bitset and stamps lastRefreshTime, then a subclass sets one bit per request;
 * each callback stores its data, clears its bit and posts a message whose handler calls
 * finishRefresh once no bit remains. Message 16 on the shared handler drives a 180-second auto
 * refresh that onResume starts and onPause stops. Views are wired in onFinishInflate, so the
 * layout must contain load_tips_view and listview.
 */
package com.netease.vshow.android.laixiu.view.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.activity.LXHomeActivity;
import com.netease.vshow.android.laixiu.adapter.HomeListAdapter;
import com.netease.vshow.android.laixiu.home.HomeSectionBuilder;
import com.netease.vshow.android.laixiu.view.LoadTipsView;

import java.util.BitSet;

public abstract class AbstractHomeContentView extends FrameLayout {
    private HomeListAdapter adapter;
    protected LXHomeActivity activity;
    protected HomeSectionBuilder dataSource;
    /**
     * Shared with the callbacks and HomeContentHandler: messages 1 to 6 report section answers and
     * 16 is the refresh timer.
     */
    protected final Handler handler = new HomeContentHandler(this);
    private LoadTipsView loadTipsView;
    protected PullToRefreshListView listView;
    // Far enough back that isRefreshExpired() holds before the first refresh
    protected long lastRefreshTime = -180000;
    // One bit per section request that has not answered yet
    protected final BitSet pendingRequests = new BitSet();

    public AbstractHomeContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The context must be an LXHomeActivity, or this cast throws ClassCastException.
        this.activity = (LXHomeActivity) context;
    }

    private void initListView() {
        // Created before the adapter, which takes it as its backing data.
        this.dataSource = createDataSource(this.activity);
        this.listView = (PullToRefreshListView) findViewById(R.id.listview);
        this.adapter = new HomeListAdapter(this.activity, this.dataSource);
        this.listView.setAdapter(this.adapter);
        this.listView.setMode(getPullMode());
        this.listView.setShowIndicator(false);
        // The first proxy covers only the end (pull-up) loading layout, the second only the start
        // (pull-down) one.
        ILoadingLayout loadingLayoutProxy = this.listView.getLoadingLayoutProxy(false, true);
        loadingLayoutProxy.setPullLabel(getResources().getString(R.string.pull_to_refresh_pull_label));
        loadingLayoutProxy.setReleaseLabel(getResources().getString(R.string.pull_to_refresh_refreshing_label));
        loadingLayoutProxy.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh_release_label));
        ILoadingLayout loadingLayoutProxy2 = this.listView.getLoadingLayoutProxy(true, false);
        loadingLayoutProxy2.setPullLabel("下拉刷新");
        loadingLayoutProxy2.setReleaseLabel(getResources().getString(R.string.pull_to_refresh_refreshing_label));
        loadingLayoutProxy2.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh_release_label));
        this.listView.setOnRefreshListener(new HomeContentRefreshListener(this));
    }

    /**
     * Called by the handler once every request has answered; it picks the tips state from the data
     * source, redraws the list and ends the pull indicator.
     */
    void finishRefresh() {
        this.dataSource.clear();
        if (this.dataSource.isEmpty()) {
            this.loadTipsView.setState(2);
        } else {
            this.loadTipsView.setState(3);
        }
        this.adapter.notifyDataSetChanged();
        this.listView.onRefreshComplete();
    }

    protected abstract HomeSectionBuilder createDataSource(Context context);

    protected abstract PullToRefreshBase.Mode getPullMode();

    /**
     * An override should call super, since refresh and finishRefresh use the views set here.
     */
    protected void initViews() {
        this.loadTipsView = (LoadTipsView) findViewById(R.id.load_tips_view);
        // When the tips view reports its end, HomeContentAdListener forces a refresh.
        this.loadTipsView.setTipsListener(new HomeContentAdListener(this));
        initListView();
    }

    protected abstract void loadMore();

    public void onNewIntent(Intent intent) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * adapter is null until onFinishInflate has run; stopping the timer keeps a paused tab from
     * auto-refreshing.
     */
    public void onPause() {
        if (this.adapter != null) {
            this.adapter.stopBanner();
        }
        stopRefreshTimer();
    }

    public void onResume() {
        if (this.adapter != null) {
            this.adapter.startBanner();
        }
        startRefreshTimer();
    }

    /**
     * Returns true only when a subclass should start its requests. Without network it shows the
     * offline tips state and ends the pull. A forced call drops all pending bits; a plain call is
     * refused while any bit is set, ending the indicator so it does not spin. Example: a pull-down
     * while bit 2 is set returns false, while a forced refresh at that moment clears bit 2 and
     * returns true.
     */
    public boolean refresh(boolean force) {
        if (!this.activity.checkNetwork(false)) {
            this.loadTipsView.setState(4);
            this.listView.onRefreshComplete();
            return false;
        } else if (force || this.pendingRequests.isEmpty()) {
            if (force) {
                this.loadTipsView.setState(0);
            }
            // Clearing lets the subclass loaders send again, since each skips a request whose bit
            // is already set.
            this.pendingRequests.clear();
            // HomeHotPageCallback compares its own stamp against this to drop pages requested
            // before this refresh.
            this.lastRefreshTime = SystemClock.elapsedRealtime();
            return true;
        } else {
            this.listView.onRefreshComplete();
            return false;
        }
    }

    /**
     * With rows shown, it stops any fling, then either jumps to the top if a refresh is already
     * running or starts a pull-down refresh whose listener calls refresh(false). With no rows it
     * forces a refresh directly.
     */
    public void scrollToTop() {
        if (this.adapter.getCount() > 0) {
            ((ListView) this.listView.getRefreshableView()).smoothScrollBy(0, 0);
            if (this.listView.isRefreshing()) {
                ((ListView) this.listView.getRefreshableView()).setSelection(0);
                return;
            }
            // Start-only mode makes setRefreshing run the pull-down branch instead of loadMore.
            this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            this.listView.setRefreshing();
            return;
        }
        refresh(true);
    }

    public void startRefreshTimer() {
        // Removing first keeps at most one timer message queued, so repeated resumes do not stack
        // refreshes.
        this.handler.removeMessages(16);
        this.handler.sendEmptyMessageDelayed(16, 180000);
    }

    public void stopRefreshTimer() {
        this.handler.removeMessages(16);
    }

    /**
     * Same three-minute span as the timer; elapsedRealtime is unaffected by wall-clock changes.
     */
    public boolean isRefreshExpired() {
        return SystemClock.elapsedRealtime() - this.lastRefreshTime > 180000;
    }
}
