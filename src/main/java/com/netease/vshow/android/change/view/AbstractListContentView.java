/*
 * Binds a list page's inflated list and load views to an AbstractListManager and forwards
 * lifecycle, intent and refresh calls to it. onFinishInflate must run before setPresenter, because
 * setPresenter hands the manager the views found there. Every forwarding method dereferences the
 * presenter, so it must be set before any of them is called.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.view.LoadView;

/**
 * 具备列表的内容展示页面，总包含列表和空界面
 */
public class AbstractListContentView extends AbstractContentView {

    protected SwipeRefreshListView listView;
    protected LoadView loadView;
    AbstractListManager presenter;
    private boolean loading;

    public AbstractListContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void reload() {
        loading = false;
        presenter.refresh(true);
    }

    @Override
    public void handleIntent(Intent intent) {
        presenter.onNewIntent(intent);

    }

    public void setPresenter(AbstractListManager presenter) {
        this.presenter = presenter;
        this.presenter.setLoadView(loadView);
        this.presenter.setListView(listView);
    }

    @Override
    public void refresh() {
        loading = false;
        presenter.scrollToTop();
        // With content present, the list's own refresh spinner is turned on and refresh(false) is
        // passed; with an empty list the manager gets refresh(true) instead.
        if (!presenter.isEmpty()) {
            if (!listView.isRefreshing()) {
                listView.setRefreshing(true);
            }
            presenter.refresh(false);
        } else {
            presenter.refresh(true);
        }
    }

    @Override
    public boolean isLoading() {
        // True when the flag is set or the manager reports stale data; without a manager only the
        // flag counts.
        return presenter == null ? loading : loading || presenter.isStale();
    }

    public void resumeLoading() {
        presenter.onResume();
    }

    public void pauseLoading() {
        presenter.onPause();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadView = (LoadView) findViewById(R.id.load_view);
        listView = (SwipeRefreshListView) findViewById(R.id.list_view);
    }
}
