/*
 * Supplies the song popup's two pages. Page 0 is the song list, or a closed notice when the anchor
 * forbids requests; page 1 is the order list.
 */
package com.netease.vshow.android.view;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.R;

class SongPagerAdapter extends PagerAdapter {
	final SongRequestPopup popup;
	
	SongPagerAdapter(SongRequestPopup popup) {
		this.popup = popup;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	@Override
	public int getCount() {
		return 2;
	}
	/**
	 * The page views come from the popup's initLists, so this adapter must only be attached after
	 * initLists has run. The returned object is the view itself, which is why isViewFromObject
	 * compares by identity.
	 */
	@Override
	public Object instantiateItem(ViewGroup views, int position) {
		Object obj;
		switch (position) {
		case 0:
			if (popup.room.getAnchor()
					.isForbidOrderSong()) {
				obj = LayoutInflater
						.from(popup.room)
						.inflate(
								R.layout.song_order_closed,
								null);
				views.addView((View) obj);
				break;
			}
			views.addView(popup.songListPage);
			obj = popup.songListPage;
			break;
		case 1:
			views.addView(popup.orderListView);
			obj = popup.orderListView;
			break;
		default:
			obj = super.instantiateItem(views, position);
			break;
		}
		return obj;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
