/*
 * Scrolls ListPageFragment's list to position 0; scrollToTopDelayed posts it.
 */
package com.netease.vshow.android.fragment;

class ScrollToTopRunnable implements Runnable {

	ScrollToTopRunnable(ListPageFragment fragment2) {
		fragment = fragment2;
	}

	public void run() {
		fragment.listView.setSelection(0);
	}

	final ListPageFragment fragment;
}
