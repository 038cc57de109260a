/*
 * Logout button handler that records a setting_logout event and shows the activity's confirm
 * dialog instead of logging out directly.
 */
package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.mobidroid.DATracker;

class SettingLogoutListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingLogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DATracker.getInstance().trackEvent( "setting_logout", "我", "设置页登出");
        activity.showConfirmDialog();
    }
}
