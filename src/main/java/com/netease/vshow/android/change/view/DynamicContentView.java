/*
 * Hosts three list pages in a NoScrollViewPager beneath a tab bar and a banner that starts hidden.
 * After inflation it builds the three list views, each paired with its own IndexedListManager
 * stored by page index, then wires the pager, tab-select and page-change listeners to helper
 * classes that are given this view. It finally reloads the first list and requests tips through a
 * handler that also receives this view. currentPage and listDataMap are exposed through getters
 * and a setter.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.list.IndexedListManager;
import com.netease.vshow.android.utils.AnalyticsEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicContentView extends CommonContentView {
    NoScrollViewPager viewPager;
    DynamicBannerView bannerView;

    AbstractListContentView currentListView;
    DynamicTabOuterLayout tabLayout;
    /**
     * Filled with exactly three list views by createListViews, in page order.
     */
    List<AbstractListContentView> listViews = new ArrayList<>(3);
    Context context;
    private LayoutInflater inflater;
    /**
     * Keys are page indices 0 to 2, each mapped to the manager used by that page's list.
     */
    private Map<Integer, IndexedListManager> listDataMap = new HashMap<>();

    /**
     * Created during construction with this view, before any list view exists.
     */
    private PagerAdapter pagerAdapter = new ContentPagerAdapter(this);

    private int currentPage;

    public DynamicContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private void loadTabs() {
        BoboApiClient.loadTips(new TipsResponseHandler(this));
    }

    private void createListViews() {
        for (int i = 0; i < 3; i++) {
            AbstractListContentView listView = (AbstractListContentView) inflater.inflate(R.layout.change_list_content_normal, null);
            // Manager numbers start at 1 while map keys start at 0: page 0 gets manager 1, page 2
            // gets manager 3.
            IndexedListManager presenter = new IndexedListManager(context, i + 1);
            listDataMap.put(i, presenter);
            listView.setPresenter(presenter);
            listViews.add(listView);
        }
        currentListView = listViews.get(0);
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public Map<Integer, IndexedListManager> getListDataMap() {
        return listDataMap;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must come before the adapter is attached and before currentListView.reload, which
        // depends on the first list view being built here.
        createListViews();
        viewPager = (NoScrollViewPager) findViewById(R.id.change_view_pager);
        tabLayout = (DynamicTabOuterLayout) findViewById(R.id.tab_outer_container);
        tabLayout.setTabSelectListener(new ContentItemClickListener(this));

        bannerView = (DynamicBannerView) findViewById(R.id.dynamic_banner);
        bannerView.setVisibility(GONE);

        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page alive once created, so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ContentPageChangeListener(this));
        viewPager.setCurrentItem(0);

        // Reported once per inflation, before any tab is tapped.
        AnalyticsEvents.reportDynamicTabClick(context);
        currentListView.reload();
        loadTabs();
    }
}
