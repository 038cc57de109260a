/* Stand-in for shizhefei ViewPagerIndicator BannerComponent: an IndicatorViewPager that moves to the next page every auto-play interval. */
package com.shizhefei.view.indicator;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

public class BannerComponent extends IndicatorViewPager {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final boolean loop;
	private long autoPlayTime = 3000;
	private boolean playing;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (!playing || viewPager.getAdapter() == null) {
				return;
			}
			int count = viewPager.getAdapter().getCount();
			if (count > 1) {
				int item = viewPager.getCurrentItem() + 1;
				if (item >= count) {
					item = 0;
				}
				viewPager.setCurrentItem(item, loop || item != 0);
			}
			handler.postDelayed(this, autoPlayTime);
		}
	};

	public BannerComponent(Indicator indicator, ViewPager viewPager, boolean loop) {
		super(indicator, viewPager);
		this.loop = loop;
	}

	public void setAutoPlayTime(long time) {
		autoPlayTime = time;
	}

	public void startAutoPlay() {
		handler.removeCallbacks(next);
		playing = true;
		handler.postDelayed(next, autoPlayTime);
	}

	public void stopAutoPlay() {
		playing = false;
		handler.removeCallbacks(next);
	}
}
