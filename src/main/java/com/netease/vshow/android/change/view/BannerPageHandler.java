package com.netease.vshow.android.change.view;

import android.os.Handler;
import android.os.Message;

import com.netease.vshow.android.change.recyclerviewpager.RecyclerViewUtils;

/**
 * Main-thread messages for the banner. 100 auto-advances the page, 101 starts a video, and 102
 * recomputes the centre child.
 */
class BannerPageHandler extends Handler {

	final CyclePagerBanner banner;

	BannerPageHandler(CyclePagerBanner banner) {
		this.banner = banner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			// flip to the next page unless the current video is playing
			int pos = banner.pager.getActualCurrentPosition();
			BannerViewHolder viewHolder = banner.viewHolders.get(pos);
			// A page whose holder is not cached counts as not playing, so it still advances.
			if (viewHolder == null || !viewHolder.videoItem.isPlaying()) {
				int nextItem = banner.pager.getCurrentPosition() + 1;
				banner.pager.smoothScrollToPosition(nextItem);
			}
			banner.handler.removeMessages(100);
			// Clearing first keeps only one pending advance, so it runs every 6100 ms.
			banner.handler.sendEmptyMessageDelayed(100, 6100);
			break;
		case 101:
			// start the video of the page that is still current
			banner.handler.removeMessages(101);
			int position = banner.pager.getActualCurrentPosition();
			// arg1 is the page the video was scheduled for. If the user has moved on since,
			// nothing starts.
			if (msg.arg1 != position) {
				return;
			}
			viewHolder = banner.viewHolders.get(position);
			if (viewHolder == null || viewHolder.videoItem.isPlaying()) {
				return;
			}
			viewHolder.videoItem.startPlayback();
			banner.videoItems.add(viewHolder.videoItem);
			break;
		case 102:
			// refresh the centre child used for the drawing order
			banner.handler.removeMessages(102);
			CyclePagerBanner.indicatorSize = RecyclerViewUtils
					.findCenterChildIndex(banner.pager);
			break;
		default:
			break;
		}
	}
}
