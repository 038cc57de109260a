/*
 * Serves exactly three pages to the content ViewPager from prebuilt views in listViews, adding a
 * view to the container only when it is not already a child.
 */
package com.netease.vshow.android.change.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class ContentPagerAdapter extends PagerAdapter {

	final DynamicContentView view;

	ContentPagerAdapter(DynamicContentView view) {
		this.view = view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (view.listViews.size() > position) {
			View childView = view.listViews.get(position);
			boolean include = false;
			// addView throws IllegalStateException for a view that already has a parent, so a view
			// that is already attached is returned as is.
			for (int i = 0; i < container.getChildCount(); i++) {
				if (container.getChildAt(i) == childView) {
					include = true;
					break;
				}
			}
			if (include) {
				return childView;
			}
			container.addView(childView);
			return childView;
		}
		return null;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
