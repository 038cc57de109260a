/*
 * Supplies gift grid pages to the popup's ViewPager. instantiateItem takes the kept first page for
 * position 0, otherwise a pooled page, otherwise inflates a new one, then calls popup.bindGridPage
 * to fill it. destroyItem resets pages other than page 0 and returns them to popup.recycledPages
 * for reuse.
 */
package com.netease.vshow.android.mobilelive.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.R;

import java.util.List;

class GiftPagerAdapter extends PagerAdapter {
	final GiftPopupWindow popup;

	private int pageCount = 0;

	public GiftPagerAdapter(GiftPopupWindow popup, int pageCount) {
		this.popup = popup;
		this.pageCount = pageCount;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		MLGiftGridLayout view = (MLGiftGridLayout) object;
		container.removeView(view);
		// Page 0 is never pooled. It stays in popup.firstGridPage, so it is not handed out for
		// another position.
		if (position != 0) {
			view.resetItems();
			popup.recycledPages.add(view);
		}
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		MLGiftGridLayout recycled = null;
		if (position == 0) {
			if (popup.firstGridPage != null) {
				recycled = popup.firstGridPage;
			}
		}
		if (recycled == null) {
			if (!popup.recycledPages.isEmpty()) {
				recycled = popup.recycledPages.poll();
			} else {
				// Inflating page 0 also records firstGridPage and the progress view that shows the
				// free-flower count and timer.
				if (position == 0) {
					recycled = (MLGiftGridLayout) popup.inflater.inflate(
							R.layout.page_gift_first, null);
					popup.firstGridPage = recycled;
					popup.progressView = (MLProgressView) recycled
							.findViewById(R.id.pb_free);
				} else {
					recycled = (MLGiftGridLayout) popup.inflater.inflate(
							R.layout.page_gift, null);
				}
				List<MLGiftItemLayout> items = recycled.getItems();
				// Tags are created only when a page is inflated. A pooled page keeps the tags it
				// got at that time.
				for (int i = 0; i < items.size(); i++) {
					MLGiftItemLayout itemView = items.get(i);
					itemView.setTag(new GiftItemTag(itemView, position, i));
				}
			}
		}
		popup.bindGridPage(recycled, position);
		container.addView(recycled, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return recycled;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is its own view.
		return view == object;
	}
}
