/*
 * Requests the look-around list again through requestLookList on any click.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class LookAroundClickListener implements View.OnClickListener {
    final LookAroundActivity activity;

    LookAroundClickListener(LookAroundActivity lookAroundActivity) {
        this.activity = lookAroundActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.requestLookList();
    }
}
