/*
 * Builds the three anchor ranking pages for StarRankFragment's ViewPager. Each page is an
 * XListView with an AnchorRankAdapter, stored in the fragment's arrays so onSuccess2 can fill it
 * later. A page is created only on its first instantiation. Later calls reattach the stored list
 * if it has moved to another parent.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.adapter.AnchorRankAdapter;
import com.netease.vshow.android.lib.xlistview.XListView;

class StarPagerAdapter extends PagerAdapter {
    /**
     * Owner of the page arrays and of loadPage; it also receives item clicks from every list.
     */
    final StarRankFragment outer;

    StarPagerAdapter(final StarRankFragment fragment) {
        this.outer = fragment;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the child view is detached; the list and its adapter stay in the fragment, ready
        // for reattachment.
        container.removeViewAt(position);
    }

    public int getCount() {
        // Matches the three-slot arrays and the three URLs in the fragment; a larger count would
        // index past them.
        return 3;
    }

    public Object instantiateItem(ViewGroup parent, int position) {
        // First visit for this index: build the list and its adapter, turn off dividers and pull
        // actions, and attach the list to the pager.
        if (this.outer.listViews[position] == null) {
            this.outer.listViews[position] = new XListView(this.outer.getActivity());
            this.outer.adapters[position] = new AnchorRankAdapter(this.outer.getActivity());
            this.outer.listViews[position].setAdapter(this.outer.adapters[position]);
            this.outer.listViews[position].setHeaderDividersEnabled(false);
            this.outer.listViews[position].setFooterDividersEnabled(false);
            this.outer.listViews[position].setDivider(null);
            this.outer.listViews[position].setCacheColorHint(Color.TRANSPARENT);
            this.outer.listViews[position].setPullLoadEnable(false);
            this.outer.listViews[position].setPullRefreshEnable(false);
            this.outer.listViews[position].setOnItemClickListener(this.outer);
            parent.addView(this.outer.listViews[position]);
            // The fetch runs only while the adapter holds no ranks, and it runs after addView, so
            // the page is already attached when loading starts.
            if (this.outer.adapters[position].getCount() == 0) {
                this.outer.loadPage(position);
            }
        } else if (this.outer.listViews[position].getParent() != parent) {
            // Views accept only one parent, so the page is removed from any other ViewGroup before
            // addView.
            if (this.outer.listViews[position].getParent() instanceof ViewGroup) {
                ((ViewGroup) this.outer.listViews[position].getParent()).removeView(this.outer.listViews[position]);
            }
            parent.addView(this.outer.listViews[position]);
        }
        return this.outer.listViews[position];
    }

    public boolean isViewFromObject(View view, Object object) {
        // Each page serves as its own key, so identity comparison matches views to pages.
        return view == object;
    }
}
