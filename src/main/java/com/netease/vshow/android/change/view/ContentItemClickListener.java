/*
 * Turns an index change from the tab row into a page switch on the content ViewPager, logging the
 * chosen position.
 */
package com.netease.vshow.android.change.view;

import com.netease.vshow.android.utils.Logger;

class ContentItemClickListener implements IndexChangeListener {

	final DynamicContentView view;

	ContentItemClickListener(DynamicContentView view) {
		this.view = view;
	}

	@Override
	public void onIndexChanged(int position) {
		view.viewPager.setCurrentItem(position);
		Logger.logDebugWithTag("DynamicContentView", "onItemClicked "
				+ position);
	}
}
