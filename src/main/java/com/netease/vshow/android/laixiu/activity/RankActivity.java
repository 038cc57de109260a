/*
 * Hosts a ViewPager of rank lists and loads ranks through a RankLoader, whose results arrive in
 * onLoadResult; tapping a ranked row opens a user dialog. rankType and userId are read from the
 * intent before initViews builds the pager. Each page's ListViewWithEmptyTips gets a numbered
 * state: 0 is set before a load, 4 when there is no network, and 1, 2 or 3 from the result.
 */
package com.netease.vshow.android.laixiu.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.home.DataLoadListener;
import com.netease.vshow.android.laixiu.home.RankLoader;
import com.netease.vshow.android.laixiu.dialog.UserInfoDialog;
import com.netease.vshow.android.laixiu.entity.Rank;
import com.netease.vshow.android.laixiu.view.ActivityTitleBar;
import com.netease.vshow.android.laixiu.view.ListViewWithEmptyTips;

/**
 * 榜单列表container
 */
public class RankActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener,DataLoadListener{

    private ActivityTitleBar titleBar;
    
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter = new RankPagerAdapter(this);

    ListViewWithEmptyTips[] listViews;
    private RankLoader rankLoader;

    int rankType = 0;
    String userId;

    private void initViews() {
        titleBar = (ActivityTitleBar) findViewById(R.id.rank_title);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // Room for one page only; loadRankPage and onLoadResult index this array by pageId, so
        // pageId must be 0.
        listViews = new ListViewWithEmptyTips[1];
        rankLoader = new RankLoader(this, this, 1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new RankPageChangeListener(this));
    }

    void loadRankPage(int rankType, int pageId, String index) {
        // Without network the page is put into state 4 and no request is made.
        if (!checkNetwork(false)) {
            listViews[pageId].getEmptyTipsView().setState(4);
            return;
        }

        listViews[pageId].getEmptyTipsView().setState(0);
        rankLoader.loadRanks(rankType,index);
    }

    @Override
    public void onLoadResult(int pageId, boolean hasRanks, BaseAdapter adapter) {
        if (hasRanks) {
            listViews[pageId].getListView().setAdapter(adapter);
            // For rankType 0 any row selects state 3. For rankType 1 it takes at least two rows,
            // so a single row gives state 2; any other type always gives 2.
            boolean empty = (rankType == 0 && adapter.getCount() > 0) || (rankType ==1 && adapter.getCount()>1);
            if (empty) {
                listViews[pageId].getEmptyTipsView().setState(3);
            } else {
                listViews[pageId].getEmptyTipsView().setState(2);
            }
        } else {
            // A result without ranks keeps the current adapter and sets state 1.
            listViews[pageId].getEmptyTipsView().setState(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView; Android throws an exception
        // otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_for_rank);

        // rankType defaults to 0 when the extra is absent.
        rankType = this.getIntent().getIntExtra("rankType", 0);
        userId = this.getIntent().getStringExtra("userId");

        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        Rank rank = (Rank) adapter.getAdapter().getItem(position);
        // A missing Rank item or a rank of 0 or less opens nothing.
        if (rank != null && rank.getRank() > 0) {

            String user = rank.getUserId();
           
        	UserInfoDialog.create(this, user).show();
        }
    }
}
