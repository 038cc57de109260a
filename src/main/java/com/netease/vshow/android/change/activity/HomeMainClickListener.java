/*
 * Reloads the home data through HomeMainActivity.loadHomeData on any click.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class HomeMainClickListener implements View.OnClickListener {
    final HomeMainActivity activity;

    HomeMainClickListener(HomeMainActivity homeMainActivity) {
        this.activity = homeMainActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.loadHomeData();
    }
}
