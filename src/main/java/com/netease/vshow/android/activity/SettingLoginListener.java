/*
 * Settings login button handler that records a setting_login analytics event and then opens
 * LoginActivity through the activity's launchActivity method.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.view.View;

import com.netease.mobidroid.DATracker;

class SettingLoginListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingLoginListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DATracker.getInstance().trackEvent( "setting_login", "我", "设置页登录");
        Intent i = new Intent();
        i.setClass(activity, LoginActivity.class);
        activity.launchActivity(i);
    }
}
