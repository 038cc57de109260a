/*
 * Starts SettingActivity from the stored activity each time the view is tapped.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the settings page from MineActivity.
 */
class SettingsClickListener implements View.OnClickListener {
    final MineActivity activity;

    SettingsClickListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }
}
