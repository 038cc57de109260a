/*
 * Refreshes the selected page when the indicator pager switches pages, but only if that page's
 * content view still reports it is loading.
 */
package com.netease.vshow.android.change.activity;

import com.netease.vshow.android.change.view.AbstractListContentView;
import com.shizhefei.view.indicator.IndicatorViewPager;

class CNTaiwanPageChangeListener implements IndicatorViewPager.OnIndicatorPageChangeListener {
    final CNTaiwanActivity activity;

    CNTaiwanPageChangeListener(CNTaiwanActivity cNTaiwanActivity) {
        this.activity = cNTaiwanActivity;
    }

    @Override // com.shizhefei.view.indicator.IndicatorViewPager.OnIndicatorPageChangeListener
    public void onIndicatorPageChange(int preItem, int currentItem) {
        for (int i = 0; i < this.activity.views.size(); i++) {
            AbstractListContentView contentView = this.activity.views.get(i);
            // Only the view at currentItem can refresh, and preItem is ignored. A currentItem
            // outside the list matches no index, so nothing happens.
            if (i == currentItem && contentView.isLoading()) {
                contentView.refresh();
            }
        }
    }
}
