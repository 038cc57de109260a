/*
 * Saves the edited profile by passing the activity's userInfo to editFragment.save on any click.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class HomeMineEditClickListener implements View.OnClickListener {
    final HomeMineEditActivity activity;

    HomeMineEditClickListener(HomeMineEditActivity homeMineEditActivity) {
        this.activity = homeMineEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.editFragment.save(this.activity.userInfo);
    }
}
