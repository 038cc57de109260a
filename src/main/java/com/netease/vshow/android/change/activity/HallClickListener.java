/*
 * Reruns HallActivity.loadHall on any click, whichever view was tapped.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class HallClickListener implements View.OnClickListener {
    final HallActivity activity;

    HallClickListener(HallActivity hallActivity) {
        this.activity = hallActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.loadHall();
    }
}
