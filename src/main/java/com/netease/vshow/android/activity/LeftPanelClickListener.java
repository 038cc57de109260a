/*
 * Commits the edit form's user into SVipMineActivity's userModel and clears the edit flag when the
 * panel is tapped.
 */
package com.netease.vshow.android.activity;

import android.view.View;

/**
 * The left panel shows while SVipMineActivity edits: a tap keeps the edited copy as the user and
 * goes back to the profile.
 */
class LeftPanelClickListener implements View.OnClickListener {
    final SVipMineActivity activity;

    LeftPanelClickListener(SVipMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps outside edit mode, or before a user is loaded, do nothing.
        if (activity.userModel != null && activity.editModel.isEdit()) {
            activity.userModel.setUser(activity.editFragment.getEditingUser());
            activity.editModel.setEdit(false);
        }
    }
}
