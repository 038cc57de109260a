/*
 * Runnable that, when a scroll listener is set, calls its onReset and removes the scroll view's
 * pending scrollTask callback.
 */
package com.netease.vshow.android.view;

class AutoHideRunnable implements Runnable {

	final XScrollView scrollView;

	AutoHideRunnable(XScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		if (scrollView.scrollListener != null) {
			scrollView.scrollListener.onReset();
			scrollView.removeCallbacks(scrollView.scrollTask);
		}
	}

}
