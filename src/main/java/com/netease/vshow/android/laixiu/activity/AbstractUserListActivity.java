/*
 * Base for paged lists of anchors with follow buttons. onCreate records the login state, builds
 * the title bar, the adapter and a list that can only be pulled from the end, then calls the
 * subclass's loadData. A pull goes through UserListRefreshListener and a retry in the tips view
 * through UserListRetryListener. The page, loading, requesting and lastRefreshTime fields hold
 * request bookkeeping for subclasses. Follow changes reported through FollowStateListener are
 * pushed into the adapter.
 */
package com.netease.vshow.android.laixiu.activity;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.adapter.HomeAnchorAdapter;
import com.netease.vshow.android.laixiu.entity.HomeAnchorItem;
import com.netease.vshow.android.laixiu.dialog.FollowStateListener;
import com.netease.vshow.android.laixiu.view.ActivityTitleBar;
import com.netease.vshow.android.laixiu.view.LoadTipsView;

import java.util.List;

public abstract class AbstractUserListActivity extends BaseFragmentActivity implements FollowStateListener {
    protected PullToRefreshListView listView;
    protected LoadTipsView loadTipsView;
    protected ActivityTitleBar titleBar;
    protected HomeAnchorAdapter adapter;

    protected long lastRefreshTime;
    protected int page;
    protected boolean loading;
    protected boolean requesting;
    protected boolean loggedIn;

    protected abstract void loadData();

    @Override
    public void onFollowChanged(String userId, boolean followed) {
        adapter.updateFollowState(userId, followed);
        adapter.notifyDataSetChanged();
    }

    /**
     * Passes the items to the adapter's addAnchors; no notify call is made here.
     */
    protected void setItems(List<HomeAnchorItem> items) {
        adapter.addAnchors(items);
    }

    protected abstract void loadMore();

    protected abstract String getListTitle();

    private void initViews() {
        titleBar = (ActivityTitleBar) findViewById(R.id.titlebar);
        titleBar.setTitleText(getListTitle());
        adapter = new HomeAnchorAdapter(this);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        loadTipsView = (LoadTipsView) findViewById(R.id.loadTipsView);

        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setShowIndicator(false);
        // getLoadingLayoutProxy(false, true) selects only the end layout, which matches
        // PULL_FROM_END, so these labels apply to the footer.
        ILoadingLayout footerLayout = listView.getLoadingLayoutProxy(false, true);
        footerLayout.setPullLabel(getResources().getString(2131101343));
        footerLayout.setReleaseLabel(getResources().getString(2131101344));
        footerLayout.setRefreshingLabel(getResources().getString(2131101345));

        listView.setOnRefreshListener(new UserListRefreshListener(this));
        listView.setAdapter(adapter);

        loadTipsView.setTipsListener(new UserListRetryListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903539);
        loggedIn = LoginInfo.isLogin();
        initViews();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isLogin = LoginInfo.isLogin();
        // loggedIn is set in onCreate, so the first resume does not load again. Later, a login or
        // logout made elsewhere triggers loadData, and the new state is stored.
        if (isLogin != loggedIn) {
            loadData();
            loggedIn = isLogin;
        }
    }

}
