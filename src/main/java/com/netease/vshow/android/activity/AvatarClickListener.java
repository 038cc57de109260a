/*
 * Turns on the edit form only after userModel is set, so a tap before the user card arrives does
 * nothing.
 */
package com.netease.vshow.android.activity;

import android.view.View;

/**
 * Avatar tap on MineActivity's profile view: opens the edit form once the user card is loaded.
 */
class AvatarClickListener implements View.OnClickListener {
    final MineActivity activity;

    AvatarClickListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.userModel != null) {
            activity.editModel.setEdit(true);
        }
    }
}
