/*
 * Page change listener for DynamicActivity's indicator pager. When page j becomes current it
 * refreshes that page's content view if the view reports isLoading, stores j in currentTab, and
 * passes j to NavigationRouter.openDynamicPage.
 */
package com.netease.vshow.android.change.activity;

import com.netease.vshow.android.change.view.AbstractContentView;
import com.netease.vshow.android.utils.NavigationRouter;
import com.shizhefei.view.indicator.IndicatorViewPager;

class DynamicPageChangeListener implements IndicatorViewPager.OnIndicatorPageChangeListener {
    final DynamicActivity activity;

    DynamicPageChangeListener(DynamicActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onIndicatorPageChange(int i, int j) {
        int k = activity.views.size();
        for (int l = 0; l < k; l++) {
            AbstractContentView abstractcontentview = activity.views.get(l);
            // Only the page at index j is checked and refreshed; the first argument is not read.
            if (l == j && abstractcontentview.isLoading()) {
                abstractcontentview.refresh();
            }
        }

        activity.currentTab = j;
        NavigationRouter.openDynamicPage(activity.context, j);
    }
}
