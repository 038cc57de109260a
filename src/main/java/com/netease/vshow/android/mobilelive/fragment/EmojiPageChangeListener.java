/*
 * On each page selection, stores the index in the fragment's currentPage and then highlights the
 * matching dot through selectDot, so the two always agree; the scroll callbacks are empty.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Keeps currentPage and the indicator dots in step with the emoji pager.
 */
class EmojiPageChangeListener implements OnPageChangeListener {
    final MLLiveSpeakFragment fragment;

    EmojiPageChangeListener(MLLiveSpeakFragment hostFragment) {
        fragment = hostFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPage = position;
        fragment.selectDot(position);
    }
}
