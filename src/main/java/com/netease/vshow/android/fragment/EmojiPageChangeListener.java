/*
 * Pager callback for the emoji panel that, on each page selection, stores the index in
 * ChatEmojiFragment.currentPage and then highlights the matching dot; scroll callbacks are
 * ignored.
 */
package com.netease.vshow.android.fragment;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page dots of the emoji panel on the shown page.
 */
class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {

    final ChatEmojiFragment fragment;

    EmojiPageChangeListener(ChatEmojiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPage = position;
        fragment.selectDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
