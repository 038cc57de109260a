/*
 * Auto-advances the banner pager on message 100 and reschedules itself every 5 s.
 */
package com.netease.vshow.android.laixiu.view;

import android.os.Handler;
import android.os.Message;

//处理页面切换
class HomeBannerHandler extends Handler {
    final HomeListBannerView banner;

    HomeBannerHandler(HomeListBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                int current = banner.viewPager.getCurrentItem();
                current++;
                if (current >= banner.banners.size()) {
                    current = 0;
                }
                // Wrapping to page 0 jumps without animation; with three banners, page 2 moves to
                // 3, which wraps to 0.
                if (current == 0) {
                    banner.viewPager.setCurrentItem(current, false);
                } else {
                    banner.viewPager.setCurrentItem(current, true);
                }
                // Removing pending ticks first keeps at most one in the queue.
                banner.handler.removeMessages(100);
                banner.handler.sendEmptyMessageDelayed(100, 5000L);
                break;
        }
    }
}
