/*
 * Serves the two prebuilt ranking views from ContributeRankFragment as ViewPager pages, adding and
 * removing the same view objects rather than creating new ones.
 */
package com.netease.vshow.android.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class ContributeRankPagerAdapter extends PagerAdapter {
    final ContributeRankFragment fragment;

    ContributeRankPagerAdapter(ContributeRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Read live from the fragment, so pageCount changes need notifyDataSetChanged on this
        // adapter.
        return this.fragment.pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions other than 0 and 1 return the week list without adding it to the container.
        Object topView = this.fragment.rankListView;
        if (position == 0) {
            container.addView(this.fragment.rankListView);
            topView = this.fragment.rankListView;
        } else if (position == 1) {
            container.addView(this.fragment.liveRankView);
            topView = this.fragment.liveRankView;
        }

        return topView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position == 0) {
            container.removeView(this.fragment.rankListView);
        } else if (position == 1) {
            container.removeView(this.fragment.liveRankView);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned by instantiateItem is the page view itself, so identity is the
        // match.
        return view == object;
    }
}
