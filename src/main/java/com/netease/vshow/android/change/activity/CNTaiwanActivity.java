/*
 * Shows a tabbed list screen with an optional banner. On creation it shows a loading view and
 * starts two requests, one for the tab list and one for the banner, both answered through this
 * activity's onSuccess and onFailure, which tell them apart by request URL. A non-empty tab list
 * hides the loader and builds one list view per tab, each driven by a SearchListManager made from
 * that tab's remark. An empty tab list, a parse exception or a failed tab-list request shows the
 * error layout instead. The banner stays hidden unless its response yields at least one entry, and
 * its auto-play is stopped in onDestroy.
 */
package com.netease.vshow.android.change.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.adapter.TabPagerAdapter;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.ChannelInfo;
import com.netease.vshow.android.change.entity.DetailEntity;
import com.netease.vshow.android.change.list.SearchListManager;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.change.view.AbstractListContentView;
import com.netease.vshow.android.change.view.CustomViewPager;
import com.netease.vshow.android.change.view.HomeBannerView;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.view.LoadView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CNTaiwanActivity extends BaseFragmentActivity implements JsonArrayCallback {

    private LoadView loadView;
    private ScrollIndicatorView indicator;
    private CustomViewPager viewPager;
    private IndicatorViewPager indicatorPager;
    private TabPagerAdapter adapter;
    private AbstractListContentView currentView;
    private HomeBannerView banner;
    private Context context;
    private Resources resources;

    private List<ChannelInfo> tabs = new ArrayList<>();
    List<AbstractListContentView> views = new ArrayList<>();

    /**
     * Both requests start together with no ordering between them, so the banner may appear before
     * or after the tabs; only the tab request drives the loading view.
     */
    final void initData() {
        loadView.startLoading();
        BoboApiClient.loadTabList("", this);
        BoboApiClient.loadTabBanner("", this);
    }

    private void setupTabs() {
        // The sliding underline takes its height from a dimension resource and its color from a
        // color resource.
        int selectHeight = (int) getResources().getDimension(R.dimen.tab_indicator_sliding_height);
        ColorBar slidingColorBar = new ColorBar(this, resources.getColor(R.color.tab_indicator_slide_color), selectHeight);
        indicator.setScrollBar(slidingColorBar);
        // One inflated list view per tab, in tab order, so views.get(i) pairs with tabs.get(i)
        // inside the adapter.
        for (int i = 0; i < tabs.size(); i++) {
            AbstractListContentView view = (AbstractListContentView) LayoutInflater.from(context).inflate(R.layout.search_result, null);
            view.setPresenter(new SearchListManager(context, tabs.get(i).getRemark()));
            views.add(view);
        }
        indicatorPager = new IndicatorViewPager(indicator, viewPager);
        adapter = new TabPagerAdapter<>(context, 1, tabs, views);
        indicatorPager.setAdapter(adapter);
        indicatorPager.setOnIndicatorPageChangeListener(new CNTaiwanPageChangeListener(this));
        indicatorPager.setCurrentItem(0, true);
        // Precondition: tabs is non-empty, which onSuccess checks before calling here, since
        // views.get(0) needs at least one view; only this first page is reloaded right away.
        currentView = views.get(0);
        currentView.reload();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cn_taiwan);
        context = this;
        resources = getResources();
        loadView = (LoadView) findViewById(R.id.load_view);
        loadView.setRetryListener(new CNTaiwanClickListener(this));
        indicator = (ScrollIndicatorView) findViewById(R.id.indicator);
        viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        // Keeps up to two pages on each side of the current one alive, so swiping between nearby
        // tabs does not rebuild their views.
        viewPager.setOffscreenPageLimit(2);
        banner = (HomeBannerView) findViewById(R.id.banner);
        // Hidden until a banner response with at least one entry arrives.
        banner.setVisibility(View.GONE);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        banner.stopBanner();
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString) {
        // Only a failed tab-list request changes the screen; a failed banner request leaves the
        // banner hidden.
        if (url.equals("http://www.service.example/spe-data/api/index/tabList.htm")) {
            loadView.showErrorLayout();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every tab view receives the intent, not just the visible one; only the current view is
        // refreshed, and only while it is loading.
        for (AbstractListContentView view : views) {
            view.handleIntent(intent);
        }
        if (currentView != null && currentView.isLoading()) {
            currentView.refresh();
        }
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        try {
            Logger.logDebugTagged("kestrel", "response---->" + response);
            if (url.equals("http://www.service.example/spe-data/api/index/tabList.htm")) {
                // Replaces the list reference outright, so setupTabs iterates the freshly parsed
                // tabs.
                tabs = ChangeJsonParser.parseTabList(response);
                if (tabs.size() > 0) {
                    loadView.hideAll();
                    setupTabs();
                } else {
                    loadView.showErrorLayout();
                }
                return;
            }
            if (url.equals("http://www.service.example/spe-data/api/index/tabBanner.htm")) {
                // The banner entries are nested under data.banner; a missing key throws
                // JSONException, caught below, where it changes nothing for this URL.
                JSONObject data = response.getJSONObject("data");
                ArrayList<DetailEntity> banners = ChangeJsonParser.parseBannerList(data.getJSONArray("banner"));
                if (banners != null && banners.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    banner.setBanners(banners);
                    banner.startAutoPlayIfNeeded();
                }
                return;
            }
        } catch (Exception e) {
            // Exceptions from the banner branch end here silently; only the tab-list path shows
            // the error layout.
            if (url.equals("http://www.service.example/spe-data/api/index/tabList.htm")) {
                loadView.showErrorLayout();
            }
        }
    }
}
