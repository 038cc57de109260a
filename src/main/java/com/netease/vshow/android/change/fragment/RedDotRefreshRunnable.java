/*
 * Updates the mine-tab badge from a count: above 99 shows "99+", 1 to 99 shows the number, 0 shows
 * the badge with null text, and a negative count hides it. For example 150 shows "99+" and 7 shows
 * "7".
 */
package com.netease.vshow.android.change.fragment;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.util.Logger;

 class RedDotRefreshRunnable implements Runnable {

    final HomeNavigationBarFragment fragment;
    final int index;

    RedDotRefreshRunnable(HomeNavigationBarFragment fragment, int index) {
        this.fragment=fragment;
        this.index=index;
    }

    @Override
    public void run() {
        Logger.logNotice("----------------------------> 回调刷新红点：" + index);
        if (index > 99) {
            fragment.showBadge(R.id.txt_mine, "99+");
        } else if (index > 0) {
            fragment.showBadge(R.id.txt_mine, String.valueOf(index));
        } else if (index == 0) {
            fragment.showBadge(R.id.txt_mine, null);
        } else {
            fragment.hideBadge(R.id.txt_mine);
        }
    }
}
