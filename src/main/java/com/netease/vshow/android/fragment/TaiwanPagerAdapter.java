/*
 * Creates and recycles the three list pages of TaiwanRichRankFragment's ViewPager. Each XListView
 * and its WealthRankAdapter live in the fragment's arrays, where onSuccess2 finds them by index. A
 * new page is attached and, while empty, loaded through the fragment's loadPage. The common
 * reattach check then covers both new and reused pages.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.adapter.WealthRankAdapter;
import com.netease.vshow.android.lib.xlistview.XListView;

class TaiwanPagerAdapter extends PagerAdapter {
    /**
     * Fragment holding the page arrays and loadPage; it also handles item clicks on every list.
     */
    final TaiwanRichRankFragment outer;

    TaiwanPagerAdapter(TaiwanRichRankFragment tmpOuter) {
        this.outer = tmpOuter;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches only the child view; the fragment keeps the list, so the page can be reattached
        // later with its ranks.
        container.removeViewAt(position);
    }

    @Override
    public int getCount() {
        // Tied to the three slots of the fragment's arrays and urls.
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // First visit: build the list and adapter, disable dividers and pull actions, then attach
        // it and request ranks while the adapter is empty.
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
            container.addView(this.outer.listViews[position]);
            if (this.outer.adapters[position].getCount() == 0) {
                this.outer.loadPage(position);
            }
        }
        View page = this.outer.listViews[position];
        // After the creation branch the parent already equals container, so a new page is not
        // added twice. Only a reused page held elsewhere is moved here.
        if (page.getParent() != container) {
            // A view can have only one parent, so it is removed from its old ViewGroup before
            // addView.
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
        }
        return this.outer.listViews[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own key objects.
        return view == object;
    }
}
