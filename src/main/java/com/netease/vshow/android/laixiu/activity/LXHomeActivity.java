/*
 * Home screen with three tab views that are inflated once and kept for the life of the activity.
 * tabViews keeps them in tab order for lookup. contentViews is reordered so the selected view
 * comes first, and each selection sets a new HomePagerAdapter. The first view is resumed with the
 * activity, and every view is paused with it.
 */
package com.netease.vshow.android.laixiu.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.view.home.AbstractHomeContentView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 来秀首页: three tabs (hot, new, followed anchors); the selected tab's content view is the pager's
 * page, refreshes when its data has expired and keeps its refresh timer running.
 */
public class LXHomeActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.lx_home_tab_hot, R.id.lx_home_tab_new, R.id.lx_home_tab_follow};
    private static final int[] CONTENT_LAYOUTS = {R.layout.lx_home_content_hot, R.layout.lx_home_content_new,
            R.layout.lx_home_content_follow};

    /** The tab views in tab order; the first entry is the one the pager shows. */
    final List<View> contentViews = new ArrayList<View>();
    private final List<View> tabViews = new ArrayList<View>();
    private ViewPager viewPager;
    private HomePageChangeListener pageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lx_home);
        for (int i = 0; i < CONTENT_LAYOUTS.length; i++) {
            View content = getLayoutInflater().inflate(CONTENT_LAYOUTS[i], null);
            contentViews.add(content);
            // Both lists hold the same views, but only contentViews is reordered later, so index i
            // in tabViews always means tab i.
            tabViews.add(content);
            findViewById(TAB_IDS[i]).setOnClickListener(this);
        }
        viewPager = (ViewPager) findViewById(R.id.lx_home_pager);
        pageListener = new HomePageChangeListener(this);
        viewPager.setOnPageChangeListener(pageListener);
        // Runs after viewPager and pageListener are assigned, because selectTab uses both.
        selectTab(0);
    }

    /** Shows the content view of tab index (0 hot, 1 new, 2 followed) as the page. */
    public void selectTab(int index) {
        if (index < 0 || index >= tabViews.size()) {
            return;
        }
        View selected = tabViews.get(index);
        // Swaps the selected view into slot 0 and moves the old first view into its place. From
        // [hot, new, follow], selecting 2 gives [follow, new, hot]; selecting 0 next swaps slots 0
        // and 2 back.
        Collections.swap(contentViews, 0, contentViews.indexOf(selected));
        viewPager.setAdapter(new HomePagerAdapter(this));
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        // The page listener is called for position 0 directly, because that is where the selected
        // view now sits.
        pageListener.onPageSelected(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                selectTab(i);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((AbstractHomeContentView) contentViews.get(0)).onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (View view : contentViews) {
            ((AbstractHomeContentView) view).onPause();
        }
    }
}
