/*
 * Handles a tab tap: the tab's index in its parent is tracked as event home_nav_<index> with the
 * title and passed to the callback, so the third tab reports 2; a view with no parent is ignored.
 */
package com.netease.vshow.android.change.view;

import android.view.View;
import android.view.ViewGroup;

import com.netease.mobidroid.DATracker;

class NavItemClickListener implements View.OnClickListener {

	final String title;
	final DynamicAnchorIndicateView view;

	NavItemClickListener(DynamicAnchorIndicateView view, String title) {
		this.view = view;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		if (v.getParent() != null) {
			int index = ((ViewGroup) v.getParent()).indexOfChild(v);
			DATracker.getInstance().trackEvent("home_nav_" + index, "首页",
					"导航区-" + title);
			if (view.callback != null) {
				view.callback.onTypeClicked(v, index);
			}
		}
	}
}
