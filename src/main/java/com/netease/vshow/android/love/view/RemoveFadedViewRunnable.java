/*
 * Delayed cleanup for a faded view. If the view is still not visible, it is removed from the
 * component and from itemViews, the latter while holding the list's lock. Any exception is printed
 * and swallowed.
 */
package com.netease.vshow.android.love.view;

import android.view.View;

class RemoveFadedViewRunnable implements Runnable {

	final FadeOutEndListener listener;

	RemoveFadedViewRunnable(FadeOutEndListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			if (listener.view != null
					&& listener.view.getVisibility() != View.VISIBLE) {
				listener.component.removeView(listener.view);
				synchronized (listener.component.itemViews) {
					if (listener.component.itemViews.contains(listener.view)) {
						listener.component.itemViews.remove(listener.view);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
