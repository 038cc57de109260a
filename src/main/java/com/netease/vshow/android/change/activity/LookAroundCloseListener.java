/*
 * Finishes the look-around activity on any click.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class LookAroundCloseListener implements View.OnClickListener {
    final LookAroundActivity activity;

    LookAroundCloseListener(LookAroundActivity lookAroundActivity) {
        this.activity = lookAroundActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
