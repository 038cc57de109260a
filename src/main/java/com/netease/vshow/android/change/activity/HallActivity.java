/*
 * Builds tabbed hall lists whose tabs are fetched from the server first. loadHall shows the
 * loading view and requests the tab list with this activity as the listener. A successful response
 * is parsed into tabs; a non-empty result hides the loading view and calls setupTabs, while empty,
 * failing or unparsable responses show the error layout, whose retry calls loadHall again through
 * HallClickListener.
 */
package com.netease.vshow.android.change.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.adapter.TabPagerAdapter;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.ChannelInfo;
import com.netease.vshow.android.change.list.TabbedListManager;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.change.view.AbstractListContentView;
import com.netease.vshow.android.change.view.CustomViewPager;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;
import com.netease.vshow.android.net.HttpResponseListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.LoadView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class HallActivity extends BaseFragmentActivity implements HttpResponseListener {
	private Resources resources;
	private IndicatorViewPager indicatorPager;
	private TabPagerAdapter pagerAdapter;
	private CustomViewPager viewPager;
	private ScrollIndicatorView indicator;
	private Context context;
	private List<ChannelInfo> tabs = new ArrayList<ChannelInfo>();

	List<AbstractListContentView> views = new ArrayList<AbstractListContentView>();

	private LoadView loadView;

	private AbstractListContentView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hall);
		context = this;
		resources = getResources();
		loadView = (LoadView) findViewById(R.id.loadview);
		loadView.setRetryListener(new HallClickListener(this));
		indicator = (ScrollIndicatorView) findViewById(R.id.indicator);
		viewPager = (CustomViewPager) findViewById(R.id.view_pager);
		viewPager.setOffscreenPageLimit(2);
		loadHall();
	}

	/**
	 * Package-private so HallClickListener can run it again from the error layout.
	 */
	final void loadHall() {
		loadView.startLoading();
		BoboApiClient.loadTabList("hall", this);
	}

	/**
	 * Must run only after tabs has been filled by onSuccess. It creates one list view per tab,
	 * keyed by the tab's remark, and loads only the first.
	 */
	private void setupTabs() {

		int barHeight = (int) getResources().getDimension(R.dimen.common_bar_height);
		ColorBar colorBar = new ColorBar(this, resources.getColor(R.color.indictor_bar), barHeight);
		indicator.setScrollBar(colorBar);
		for (int i = 0; i < tabs.size(); i++) {
			AbstractListContentView contentView = (AbstractListContentView) LayoutInflater.from(context).inflate(R.layout.list_content, null);
			contentView.setPresenter(new TabbedListManager(context, tabs.get(i).getRemark()));
			views.add(contentView);
		}

		indicatorPager = new IndicatorViewPager(indicator, viewPager);
		this.pagerAdapter = new TabPagerAdapter<>(context, 1, tabs, views);
		indicatorPager.setAdapter(pagerAdapter);
		indicatorPager.setOnIndicatorPageChangeListener(new HallPageChangeListener(this));
		// 设置当前页，及首页
		indicatorPager.setCurrentItem(0, true);
		// listView tracks the first tab's view; onNewIntent refreshes only this one.
		listView = views.get(0);
		listView.reload();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		for (AbstractListContentView view : views) {
			view.handleIntent(intent);
		}
		if (listView != null && listView.isLoading()) {
			listView.refresh();
		}
	}

	@Override
	public void onSuccess(String url, int id, Header[] headers, JSONObject response) {
		try {
			Logger.logDebugWithTag("hall_debug", "response--onSuccess-->" + response);
			// Only the tab-list address is handled; responses for any other URL are ignored.
			if (url.equals("http://www.service.example/spe-data/api/index/tabList.htm")) {
				tabs = ChangeJsonParser.parseTabList(response);
				// An empty tab list counts as an error, so setupTabs never runs with zero tabs and
				// views.get(0) has an entry.
				if (tabs.size() > 0) {
					loadView.hideAll();
					setupTabs();
				} else {
					loadView.showErrorLayout();
				}
			}
		} catch (Exception e) {
			loadView.showErrorLayout();
		}
	}

    @Override
    public void onFailure(String url, int id, Header[] headers, Throwable error, String response) {
        if (url.equals("http://www.service.example/spe-data/api/index/tabList.htm")) {
            Logger.logDebugWithTag("hall_debug", "response--onFailure-->" + response);
            loadView.showErrorLayout();
        }
    }
}
