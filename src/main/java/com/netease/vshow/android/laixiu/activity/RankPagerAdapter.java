/*
 * Pager adapter over the activity's listViews array, with one page per slot. Each page is inflated
 * the first time it is instantiated. It is then given a retry listener and the activity as its
 * item-click listener, added to the container, and loaded for the current rank type and user.
 */
package com.netease.vshow.android.laixiu.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.view.ListViewWithEmptyTips;

class RankPagerAdapter extends PagerAdapter {
    final RankActivity activity;

    RankPagerAdapter(RankActivity aActivity) {
        this.activity = aActivity;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeViewAt(position);
    }

    public int getCount() {
        return this.activity.listViews.length;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // Once a slot is filled it stays filled, so later calls return the same view without
        // reloading; this null check limits the load to one per page.
        if (this.activity.listViews[position] == null) {
            this.activity.listViews[position] = (ListViewWithEmptyTips) this.activity.getLayoutInflater().inflate(R.layout.rank_list_view, (ViewGroup) null);
            this.activity.listViews[position].getEmptyTipsView().setTipsListener(new RankRefreshListener(this));
            this.activity.listViews[position].getListView().setOnItemClickListener(this.activity);
            container.addView(this.activity.listViews[position]);
            this.activity.loadRankPage(this.activity.rankType, position, this.activity.userId);
        }
        return this.activity.listViews[position];
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
