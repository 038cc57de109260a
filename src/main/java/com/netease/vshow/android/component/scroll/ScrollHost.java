/*
 * Callbacks PageScroller uses to shift the host by pixel deltas, read its scroll and report
 * scroll, page and animation events.
 */
package com.netease.vshow.android.component.scroll;

public interface ScrollHost
{
	void onScrollInterrupted();

	void onPageSettled(int i);

	void onScrolled(int i, int j);

	void onScrollStarted();

	void onPageIndexChanged(int i, int j);

	void onAnimationStarted();

	int getScrollX();

	int getScrollY();

	void scrollBy(int i, int j);

	void postInvalidate();
}
