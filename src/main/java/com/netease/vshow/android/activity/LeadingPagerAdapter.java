/*
 * Serves LeadingActivity's prepared pageViews list to an adapter view. The list is read on every
 * call, so its current size sets the page count.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The guide pages of LeadingActivity, one prepared view per page.
 */
class LeadingPagerAdapter extends BaseAdapter {
	final LeadingActivity activity;

	LeadingPagerAdapter(LeadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.pageViews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored: each position always returns its own prepared view, so pages are
		// never rebuilt or swapped between positions.
		return activity.pageViews.get(position);
	}
}
