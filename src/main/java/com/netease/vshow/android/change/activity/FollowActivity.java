/*
 * Three-tab screen where each tab is a list backed by a KeywordListManager keyed by tabIds.
 * tabTitles, tabIds and tabIcons are aligned by index, so changing one array means changing the
 * others. setupTabs builds the tab entries and one list view per title, attaches them to the
 * indicator pager, and loads only the first tab; other tabs depend on FollowPageChangeListener.
 * New intents are forwarded to every list view.
 */
package com.netease.vshow.android.change.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.adapter.TabPagerAdapter;
import com.netease.vshow.android.change.entity.ChannelInfo;
import com.netease.vshow.android.change.list.KeywordListManager;
import com.netease.vshow.android.change.view.AbstractListContentView;
import com.netease.vshow.android.change.view.CustomViewPager;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends BaseFragmentActivity{
    private Resources resources;
    private String[] tabTitles;
    private Context context;
    private ScrollIndicatorView indicator;
    private CustomViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private IndicatorViewPager indicatorPager;
    private AbstractListContentView currentView;
    List<AbstractListContentView> views = new ArrayList<AbstractListContentView>();
    private List<ChannelInfo> tabs = new ArrayList<ChannelInfo>();
    /**
     * Public, so other classes can refer to these keys; index i is passed to the list manager for
     * tab i.
     */
    public static final String[] tabIds = {"1","2","3"};
    /**
     * Icon resource for each tab, in the same order as tabTitles.
     */
    private static final Integer[] tabIcons = { R.drawable.frag_followed, R.drawable.frag_fans,R.drawable.frag_rec_user };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_follow);
        context = this;
        resources = getResources();
        tabTitles = new String[]{resources.getString(R.string.app_cared), resources.getString(R.string.person_fans), resources.getString(R.string.recommend_we_mayknow)};
        indicator = (ScrollIndicatorView) findViewById(R.id.indicator);
        viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        // Keeps two pages on each side in memory, so all three tabs stay alive once created.
        viewPager.setOffscreenPageLimit(2);
        setupTabs();
    }
    private void setupTabs() {

        ColorBar colorBar = new ColorBar(this, resources.getColor(R.color.indictor_bar), (int) resources.getDimension(R.dimen.common_bar_height));
        indicator.setScrollBar(colorBar);
        for(int i = 0;i<tabTitles.length;i++){
            ChannelInfo tab = new ChannelInfo();
            // The ChannelInfo fields are reused: id holds the tab title and total holds the icon
            // resource id, presumably read back by TabPagerAdapter.
            tab.setId(tabTitles[i]);
            tab.setTotal(tabIcons[i]);
            tabs.add(tab);
        }
        for (int i = 0; i < tabTitles.length; i++) {
            AbstractListContentView contentView = (AbstractListContentView) LayoutInflater.from(context).inflate(R.layout.list_content, null);
            contentView.setPresenter(new KeywordListManager(context, tabIds[i]));
            views.add(contentView);
        }

        indicatorPager = new IndicatorViewPager(indicator, viewPager);
        pagerAdapter = new TabPagerAdapter<>(context, 1, tabs, views);
        indicatorPager.setAdapter(pagerAdapter);
        indicatorPager.setOnIndicatorPageChangeListener(new FollowPageChangeListener(this));
        // Only the first tab is loaded here; currentView tracks it for onNewIntent.
        indicatorPager.setCurrentItem(0, true);
        currentView = views.get(0);
        currentView.reload();
    }

    /**
     * Every tab view handles the new intent, but only the current one is refreshed, and only if it
     * is still loading.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (AbstractListContentView view : views) {
            view.handleIntent(intent);
        }
        if (currentView != null && currentView.isLoading()) {
            currentView.refresh();
        }
    }

}
