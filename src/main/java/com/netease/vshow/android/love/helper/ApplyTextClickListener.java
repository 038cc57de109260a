/*
 * On click, asks the LoveHelper to apply as a guest with the user id of the LoveHost given at
 * construction; the id is read at click time, so later changes to that host are seen.
 */
package com.netease.vshow.android.love.helper;

import android.view.View;

import com.netease.vshow.android.love.entity.LoveHost;

/**
 * Apply text of the host panel: asks to join the host's round as a guest.
 */
class ApplyTextClickListener implements View.OnClickListener {
    final LoveHelper helper;
    final LoveHost host;

    ApplyTextClickListener(LoveHelper helper, LoveHost host) {
        this.helper = helper;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.helper.applyForGuest(this.host.getUserId());
    }
}
