/*
 * Builds the three list pages that RichRankFragment shows in its ViewPager and keeps each one in
 * the fragment's listViews and adapters arrays, where onSuccess2 later finds the adapter to fill.
 * A page is created at most once per fragment. Later instantiations reuse the stored list and only
 * reattach it to the pager. Creating a page whose adapter holds no ranks calls the fragment's
 * loadPage for that index.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.adapter.WealthRankAdapter;
import com.netease.vshow.android.lib.xlistview.XListView;

class RichPagerAdapter extends PagerAdapter {
    /**
     * The fragment owns the page arrays, handles item clicks on every list and performs the
     * loading.
     */
    final RichRankFragment outer;

    RichPagerAdapter(final RichRankFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the child view is detached; the list stays in the fragment's array, so
        // instantiateItem can reattach it with its ranks intact.
        container.removeViewAt(position);
    }

    @Override
    public int getCount() {
        // Must stay equal to the three slots of listViews, adapters and the fragment's urls; a
        // larger count would index past those arrays.
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        // First visit for this index: build the list and its adapter, with dividers, pull-to-load
        // and pull-to-refresh turned off.
        if (this.outer.listViews[position] == null) {
            this.outer.listViews[position] = new XListView(this.outer.getActivity());
            this.outer.adapters[position] = new WealthRankAdapter(this.outer.getActivity());
            this.outer.listViews[position].setAdapter(this.outer.adapters[position]);
            this.outer.listViews[position].setHeaderDividersEnabled(false);
            this.outer.listViews[position].setFooterDividersEnabled(false);
            this.outer.listViews[position].setDivider(null);
            this.outer.listViews[position].setCacheColorHint(Color.TRANSPARENT);
            this.outer.listViews[position].setPullLoadEnable(false);
            this.outer.listViews[position].setPullRefreshEnable(false);
            this.outer.listViews[position].setOnItemClickListener(this.outer);
            // Requests ranks only while this page's adapter is empty, so a page that already has
            // data is not fetched again here.
            if (this.outer.adapters[position].getCount() == 0) {
                this.outer.loadPage(position);
            }
        }
        View page = this.outer.listViews[position];
        // A stored page may still be attached elsewhere. Android views accept only one parent, so
        // it is removed from the old parent first; when the parent already matches, nothing is
        // added twice.
        if (page.getParent() != parent) {
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            parent.addView(page);
        }
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }
}
