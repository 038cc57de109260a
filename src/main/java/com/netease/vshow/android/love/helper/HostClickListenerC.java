/*
 * On click, passes the bound host's current user id to the helper's profile request, just as the
 * other host listeners do.
 */
package com.netease.vshow.android.love.helper;

import android.view.View;

import com.netease.vshow.android.love.entity.LoveHost;

class HostClickListenerC implements View.OnClickListener {
    final LoveHelper helper;
    final LoveHost host;

    HostClickListenerC(LoveHelper helper, LoveHost host) {
        this.helper = helper;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.helper.requestProfile(this.host.getUserId());
    }
}
