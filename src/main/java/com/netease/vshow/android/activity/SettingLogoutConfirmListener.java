/*
 * Confirm handler for logout. It refreshes the login button, closes the dialog and logs out, then
 * returns to HomeMainActivity and finishes the settings screen.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.change.activity.HomeMainActivity;

class SettingLogoutConfirmListener implements View.OnClickListener {
    final SettingActivity activity;
    final Dialog dialog;

    SettingLogoutConfirmListener(SettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.refreshLoginButton();
        dialog.dismiss();
        activity.logout();

        Intent intent = new Intent(activity,HomeMainActivity.class);
        // CLEAR_TOP removes activities above an existing HomeMainActivity instead of stacking
        // another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Finishing the settings screen keeps it off the back stack after logout.
        activity.finish();
    }
}
