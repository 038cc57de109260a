/*
 * Applies the same guard as MineActivity's avatar tap, for SVipMineActivity: while userModel is
 * null the tap is ignored, otherwise editModel is switched to edit mode.
 */
package com.netease.vshow.android.activity;

import android.view.View;

/**
 * Avatar tap on SVipMineActivity's profile view: opens the edit form once the user card is loaded.
 */
class AvatarEditClickListener implements View.OnClickListener {
    final SVipMineActivity activity;

    AvatarEditClickListener(SVipMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.userModel != null) {
            activity.editModel.setEdit(true);
        }
    }
}
