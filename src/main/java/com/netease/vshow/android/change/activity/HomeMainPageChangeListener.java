/*
 * On a home tab change, reports the tab to AnalyticsEvents, pauses loading on the previous tab's
 * content view and resumes it on the new one. It then refreshes the new view if it is still
 * loading.
 */
package com.netease.vshow.android.change.activity;

import com.netease.vshow.android.change.view.AbstractListContentView;
import com.netease.vshow.android.utils.AnalyticsEvents;
import com.shizhefei.view.indicator.IndicatorViewPager;

class HomeMainPageChangeListener implements IndicatorViewPager.OnIndicatorPageChangeListener {
    final HomeMainActivity activity;

    HomeMainPageChangeListener(HomeMainActivity homeMainActivity) {
        this.activity = homeMainActivity;
    }

    @Override // com.shizhefei.view.indicator.IndicatorViewPager.OnIndicatorPageChangeListener
    public void onIndicatorPageChange(int preItem, int currentItem) {
        AnalyticsEvents.reportHomeTabClick(this.activity.getApplicationContext(), currentItem);
        // preItem must index contentViews, because it is looked up without a bounds check.
        this.activity.contentViews.get(preItem).pauseLoading();
        AbstractListContentView currentContentView = this.activity.contentViews.get(currentItem);
        // The pause and resume run before the isLoading check, so the refresh decision sees the
        // resumed view.
        currentContentView.resumeLoading();
        if (currentContentView.isLoading()) {
            currentContentView.refresh();
        }
    }
}
