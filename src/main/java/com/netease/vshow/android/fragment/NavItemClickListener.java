/*
 * Reports a click on a navigation tab, using the tab's index within its parent as its position.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.netease.mobidroid.DATracker;

class NavItemClickListener implements View.OnClickListener {
    final MainAnchorIndicateView view;
    final String navName;

    NavItemClickListener(MainAnchorIndicateView view, String navName) {
        this.view = view;
        this.navName = navName;
    }
    
    @Override
	public void onClick(View v) {
		// A view with no parent has no index, so the click is ignored; otherwise a tab at index 2
		// is tracked as home_nav_2.
		if (v.getParent() != null) {
			int indexOfChild = ((ViewGroup) v.getParent()).indexOfChild(v);
			DATracker.getInstance().trackEvent("home_nav_" + indexOfChild, "首页",
					"导航区-" + navName);
			if (view.tabSelectListener != null) {
				view.tabSelectListener.onNavClick(v, indexOfChild);
			}
		}
	}
}
