/*
 * On each indicator page change, passes the new tab index to NavigationRouter.openFollowedPage,
 * then refreshes that tab's content view if it is still loading.
 */
package com.netease.vshow.android.change.activity;

import com.netease.vshow.android.change.view.AbstractListContentView;
import com.netease.vshow.android.utils.NavigationRouter;
import com.shizhefei.view.indicator.IndicatorViewPager;

class FollowPageChangeListener implements IndicatorViewPager.OnIndicatorPageChangeListener {
    final FollowActivity activity;

    FollowPageChangeListener(FollowActivity followActivity) {
        this.activity = followActivity;
    }

    @Override // com.shizhefei.view.indicator.IndicatorViewPager.OnIndicatorPageChangeListener
    public void onIndicatorPageChange(int preItem, int currentItem) {
        // The router call runs first, with the application context and the raw currentItem, before
        // any refresh.
        NavigationRouter.openFollowedPage(this.activity.getApplicationContext(), currentItem);
        for (int i = 0; i < this.activity.views.size(); i++) {
            AbstractListContentView contentView = this.activity.views.get(i);
            // Only the view at currentItem is refreshed, and only while it reports loading.
            if (i == currentItem && contentView.isLoading()) {
                contentView.refresh();
            }
        }
    }
}
