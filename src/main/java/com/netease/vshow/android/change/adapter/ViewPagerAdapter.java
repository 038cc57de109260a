/*
 * Serves a fixed list of prebuilt views as ViewPager pages. A page's view is added to the pager
 * when instantiated and removed when destroyed, and the view itself serves as the page key.
 */
package com.netease.vshow.android.change.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> pages;

    public ViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages match by identity, because instantiateItem returns the page view itself as the
        // key.
        return (arg0 == arg1);
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(this.pages.get(position));
        return this.pages.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(this.pages.get(position));
    }

    /**
     * The base class returns POSITION_UNCHANGED, so notifyDataSetChanged never moves or drops
     * pages the pager already holds.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
