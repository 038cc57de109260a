/*
 * Runnable that redraws the sticky view's area and posts itself again every 16 ms, so it keeps
 * going until it is removed from the view's queue.
 */
package com.netease.vshow.android.view;

class StickyScrollRedrawer implements Runnable {

	final StickyScrollView scrollView;

	StickyScrollRedrawer(StickyScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		if (scrollView.stickyView != null) {
			int left = scrollView.getViewLeft(scrollView.stickyView);
			int top = scrollView.getViewTop(scrollView.stickyView);
			int right = scrollView.getViewRight(scrollView.stickyView);
			// For example, scrollY 300, height 80 and offset 10 give bottom 390.
			int bottom = (int) (scrollView.getScrollY() + (scrollView.stickyView.getHeight() + scrollView.stickyOffset));
			scrollView.invalidate(left, top, right, bottom);
		}
		scrollView.postDelayed(this, 16);
	}
}
