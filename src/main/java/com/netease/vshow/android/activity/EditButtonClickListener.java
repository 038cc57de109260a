/*
 * Toggles MineActivity's edit flag through editModel. When leaving edit mode, it first commits the
 * edit form's user into userModel.
 */
package com.netease.vshow.android.activity;

import android.view.View;

/**
 * MineActivity's edit button: starts editing, or while editing keeps the edited copy as the
 * user and goes back to the profile.
 */
class EditButtonClickListener implements View.OnClickListener {
    final MineActivity activity;

    EditButtonClickListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a loaded user the button does nothing, in either mode.
        if (activity.userModel == null) {
            return;
        }
        if (activity.editModel.isEdit()) {
            // The edited copy is written to userModel before the flag is cleared.
            activity.userModel.setUser(activity.editFragment.getEditingUser());
            activity.editModel.setEdit(false);
        } else {
            activity.editModel.setEdit(true);
        }
    }
}
