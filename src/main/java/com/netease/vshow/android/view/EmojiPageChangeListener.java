/*
 * Forwards the selected page index to window.selectDot so the dot row marks the page shown. The
 * scroll callbacks do nothing, so the dots change only when a page is selected, not while
 * dragging.
 */
package com.netease.vshow.android.view;

import android.support.v4.view.ViewPager;

/**
 * Moves the dot under the emoji pages of the whisper window with the pager.
 */
class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {

	final ChatInputWindow window;

	EmojiPageChangeListener(ChatInputWindow window) {
		this.window = window;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		window.selectDot(position);
	}
}
