/*
 * Hides the badge on the mine tab of HomeNavigationBarFragment when the stored login user id is
 * empty; otherwise the badge is left as it is.
 */
package com.netease.vshow.android.change.fragment;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.parser.StringUtils;
import com.netease.vshow.android.entity.LoginInfo;

class RedDotCheckRunnable implements Runnable {

    final HomeNavigationBarFragment fragment;

    RedDotCheckRunnable(HomeNavigationBarFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        if (StringUtils.isEmpty(LoginInfo.getUserId())) {
            fragment.hideBadge(R.id.txt_mine);
        }
    }
}
