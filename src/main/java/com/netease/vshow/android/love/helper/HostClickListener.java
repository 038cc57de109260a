/*
 * Click handler bound to one LoveHost: each click asks the LoveHelper to request the profile for
 * that host's user id.
 */
package com.netease.vshow.android.love.helper;

import android.view.View;

import com.netease.vshow.android.love.entity.LoveHost;

class HostClickListener implements View.OnClickListener {

    final LoveHelper callback;
    final LoveHost host;

    HostClickListener(LoveHelper callback, LoveHost host) {
        this.callback = callback;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        callback.requestProfile(host.getUserId());
    }
}
