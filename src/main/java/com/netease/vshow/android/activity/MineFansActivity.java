/*
 * Shows the logged-in user's fans as a paged list. refresh shows the loading view and requests the
 * current page. loadFans posts the login credentials with the page number and a page size of 20,
 * and the reply goes to FansDataCallback. users is the single list handed to UserListAdapter, and
 * openUser reads click positions from that same list. Both pull-to-refresh and pull-to-load are
 * turned off at setup.
 */
package com.netease.vshow.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.UserListAdapter;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.lib.xlistview.IXListViewListener;
import com.netease.vshow.android.lib.xlistview.XListView;
import com.netease.vshow.android.utils.HttpUtils;
import com.netease.vshow.android.utils.ProfileNavigator;
import com.netease.vshow.android.view.LoadView;

import java.util.ArrayList;
import java.util.HashMap;

public class MineFansActivity extends BaseFragmentActivity implements IXListViewListener {

    private TextView titleText;
    XListView listView;
    UserListAdapter adapter;
    LoadView loadView;

    /**
     * The list is final, so the adapter and openUser always share this exact instance.
     */
    final ArrayList<User> users = new ArrayList<User>();
    /**
     * A 1-based page number, which onLoadMore moves forward before each request.
     */
    private int page = 1;

    private void loadFans(int page) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", LoginInfo.getUserId());
        params.put("encryptToken", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("pageNo", "" + page);
        // Every request carries userId, encryptToken, timeStamp and random from LoginInfo, along
        // with the paging fields.
        params.put("pageSize", "20");

        HttpUtils.post("http://www.live-show.example/spe-data/api/followeds.htm",
                params, HttpUtils.getHeaders(this), new FansDataCallback(this));
    }

    final void refresh() {
        loadView.startLoading();
        loadFans(page);
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(2131100495);
        listView = (XListView) findViewById(R.id.list_view);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new UserListAdapter(this, users);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FansItemClickListener(this));
        loadView = (LoadView) findViewById(R.id.loading_bar);
        loadView.setRetryListener(new FansRefreshListener(this));
    }

    @Override
    public void onRefresh() {
        // This only ends the refresh indicator; no data is reloaded here.
        listView.stopRefresh();
    }

    protected void openUser(int position) {
        ProfileNavigator.openProfile(this, users.get(position).getUserId());
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the call, so after the first load at page 1 the next
        // request asks for page 2.
        page++;
        loadFans(page);
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_button:
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903117);
        initViews();
        refresh();
    }

}
