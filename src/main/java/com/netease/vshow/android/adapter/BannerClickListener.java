/*
 * Sends a tap on a banner image either to a live room or to a web page showing the banner's link.
 * The one shared listener reads which page the pager is showing and looks that banner up in the
 * adapter's list, so it needs no stored position and serves every page.
 */
package com.netease.vshow.android.adapter;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.entity.Banner;
import com.netease.vshow.android.utils.ActivityNavigator;

class BannerClickListener implements View.OnClickListener {
	final BannerPagerAdapter adapter;

	BannerClickListener(BannerPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// The clicked view is a page that BannerPagerAdapter added straight into the ViewPager, so
		// its parent is the pager and the current item index matches the banner list.
		ViewPager pager = (ViewPager) view.getParent();
		int position = pager.getCurrentItem();
		Banner banner = adapter.banners.get(position);
		DATracker.getInstance().trackEvent("home_special", "首页", "首页专题");
		int dataType = banner.getDataType();
		// 房间号（非专题时使用）
		int roomId = banner.getRoomId();
		// Platform 2 skips the data-type checks and always opens the room with mode 5.
		if(banner.getRoomPlatform()==2){
			ActivityNavigator.openLiveRoom(adapter.context, roomId, 5, banner.getPlat());
		}else{
			// Type 0 or a room id of -1 opens the link in SpecialActivity; types 2, 1 and 3 open
			// the room with modes 1, 0 and 2; any other type does nothing on tap.
			if (dataType == 0 || roomId == -1) {
				// 链接URL（专题时使用）
				Intent intent = new Intent();
				intent.setClass(adapter.context, SpecialActivity.class);
				intent.putExtra("url", banner.getLink());
				intent.putExtra("title", banner.getTitle());
				adapter.context.startActivity(intent);
			} else if (dataType == 2 && roomId != -1) {
				ActivityNavigator.openLiveRoom(adapter.context,
						roomId, 1, banner.getPlat());
			} else if (dataType == 1 
					&& roomId != -1) {
				ActivityNavigator.openLiveRoom(adapter.context,
						roomId, 0, banner.getPlat());
			} else if (dataType == 3 
					&& roomId != -1) {
				ActivityNavigator.openLiveRoom(adapter.context,
						roomId, 2, banner.getPlat());
				
			}
		}
		
	}
}
