/*
 * Pull-to-refresh container that inflates a RecyclerListView as its only child and forwards
 * adapter, scroll, load-more and reset calls to it. A pull calls the load-more listener's
 * onRefresh. The spinner keeps turning until stopRefreshing is called.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.vshow.android.R;

public class SwipeRefreshListView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerListView recyclerListView;
    private BannerRefreshCallback loadMoreListener;
    private Context context;

    public SwipeRefreshListView(Context context) {
        // The two-argument constructor has already stored the context and built the list; this
        // assignment repeats the first part.
        this(context, null);
        this.context = context;
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        setColorSchemeResources(R.color.orange, R.color.red, R.color.yellow, R.color.blue);
        setOnRefreshListener(this);
        // The layout's root is cast to RecyclerListView, so it must be one. Inflating with a null
        // parent leaves sizing to the match-parent params passed to addView.
        recyclerListView = (RecyclerListView) LayoutInflater.from(getContext()).inflate(R.layout.recycler_view_list, null);
        addView(recyclerListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerListView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerListView.setAdapter(adapter);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerListView.addOnScrollListener(listener);
    }

    public void setLoadMoreListener(BannerRefreshCallback listener) {
        loadMoreListener = listener;
        // The same listener serves load-more on the inner list and pull-to-refresh here.
        recyclerListView.setLoadMoreListener(loadMoreListener);
    }

    public void setLoadMoreEnabled(boolean enabeld) {
        recyclerListView.setLoadMoreEnabled(enabeld);
    }

    public void stopRefreshing() {
        setRefreshing(false);
    }

    public void removeOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerListView.removeOnScrollListener(listener);
    }

    public void resetList() {
        recyclerListView.resetList();
    }

    @Override
    public void onRefresh() {
        // With no listener set, a pull only shows the spinner, which stays until stopRefreshing.
        if (loadMoreListener != null) {
            loadMoreListener.onRefresh();
        }
    }

}
