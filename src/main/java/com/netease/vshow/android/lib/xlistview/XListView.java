/*
 * Adds two triggers to a ListView: a text header that appears as the list is pulled down from its
 * top and calls onRefresh when released far enough, and a footer that calls onLoadMore when tapped
 * or scrolled into view. The refreshing and loading flags block new triggers until the caller ends
 * them with stopRefresh or stopLoadMore. The view installs itself as its own scroll listener and
 * relays events to any listener the app sets.
 */
package com.netease.vshow.android.lib.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh (a header that shows while dragging from the top) and load-more (a footer
 * that loads the next page when tapped or scrolled into view).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Pull needed to trigger a refresh, in dp; at density 2 that is 120 px.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private IXListViewListener listener;
    private OnScrollListener scrollListener;
    private TextView headerView;
    private XListViewFooter footerView;
    /**
     * The footer is added at most once, on the first setAdapter, so repeated calls do not stack
     * footers.
     */
    private boolean footerAdded;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = true;
    private boolean autoLoadEnabled = true;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 marks no gesture in progress; a move that arrives first seeds it instead of measuring
     * from -1.
     */
    private float lastY = -1;
    /**
     * Downward pull built up over the current gesture, in raw pixels, never negative.
     */
    private float pulled;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Calls super so the list reports scrolling to this view; the override below only stores
        // the app's listener.
        super.setOnScrollListener(this);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText("下拉刷新");
        headerView.setVisibility(View.GONE);
        // Added as not selectable, so tapping the header does not fire item clicks.
        addHeaderView(headerView, null, false);
        footerView = new XListViewFooter(context);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!footerAdded) {
            footerAdded = true;
            // Added before super.setAdapter, so the footer is part of the adapter the list wraps.
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The app's listener is kept aside and called from onScroll and onScrollStateChanged, so
        // this view's own auto-load keeps working.
        scrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!enable) {
            // Hides the header but leaves refreshing unchanged; only stopRefresh clears that flag.
            headerView.setVisibility(View.GONE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        // Also hides the footer. startLoadMore checks this flag, so taps and auto-load both stop.
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** Same as {@link #setPullLoadEnable}. */
    public void setLoadMoreEnabled(boolean enable) {
        setPullLoadEnable(enable);
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnabled = enable;
    }

    public void stopRefresh() {
        // The caller must call this after onRefresh is done; until then pulls are ignored and no
        // load-more starts.
        refreshing = false;
        headerView.setText("下拉刷新");
        headerView.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        // The caller must call this after onLoadMore is done; until then startLoadMore does
        // nothing.
        loading = false;
        footerView.setLoading(false);
    }

    public XListViewFooter getFooterView() {
        return footerView;
    }

    public void setFooterVisibility(int visibility) {
        footerView.setVisibility(visibility);
    }

    public void setHintTextColor(int color) {
        headerView.setTextColor(color);
        footerView.setHintTextColor(color);
    }

    private void startLoadMore() {
        // Blocks a second request while one is running, and blocks a load while a refresh runs.
        if (!pullLoadEnabled || loading || refreshing) {
            return;
        }
        loading = true;
        footerView.setLoading(true);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, matching the moves below.
                lastY = ev.getRawY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Pull counts only at the top of the list, and only on a downward move or while a
                // pull is already under way. Pushing back up can therefore shrink it to 0 and hide
                // the header.
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || pulled > 0)) {
                    pulled = Math.max(0, pulled + dy);
                    headerView.setVisibility(pulled > 0 ? View.VISIBLE : View.GONE);
                    // Switches to the release text once the pull passes 60 dp, the same test used
                    // on release below.
                    headerView.setText(pulled > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density
                            ? "松开刷新" : "下拉刷新");
                }
                break;
            default:
                // Every action other than down and move ends the gesture. A pull past the
                // threshold starts a refresh; otherwise the header is hidden unless a refresh is
                // already running.
                if (pullRefreshEnabled && !refreshing
                        && pulled > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    // refreshing stays true, with the header showing, until the app calls
                    // stopRefresh.
                    refreshing = true;
                    headerView.setText("正在刷新...");
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    headerView.setVisibility(View.GONE);
                }
                pulled = 0;
                lastY = -1;
                break;
        }
        // The list still gets every event, so a pull also scrolls it as usual.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Auto-load fires when scrolling stops with the last row, the footer, in view and at least
        // one data row present. With one header, one footer and no data, getCount is 2 and nothing
        // loads.
        if (autoLoadEnabled && scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            // Relayed after this view's own check.
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Passed straight through; this view does nothing of its own on scroll.
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
