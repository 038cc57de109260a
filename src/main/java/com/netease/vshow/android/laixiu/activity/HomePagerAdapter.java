/*
 * Pager adapter for the home screen that reports a single page and takes that page's view from the
 * activity's contentViews list instead of creating it.
 */
package com.netease.vshow.android.laixiu.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class HomePagerAdapter extends PagerAdapter {
    final LXHomeActivity activity;

    HomePagerAdapter(LXHomeActivity aActivity) {
        this.activity = aActivity;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeViewAt(position);
    }

    public int getCount() {
        return 1;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View child = this.activity.contentViews.get(position);
        // The view is added only when it is not already a child of the container. Android's
        // addView throws an exception when a view already has a parent.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) == child) {
                return child;
            }
        }
        container.addView(child);
        return child;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
