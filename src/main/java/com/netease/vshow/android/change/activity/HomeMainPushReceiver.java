/*
 * Handles two push broadcasts for the home screen. The gift toast action shows a CustomToast built
 * from the sender, receiver, gift name, count and combo extras. The app-window remind action makes
 * MainHelper fetch the push template.
 */
package com.netease.vshow.android.change.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.netease.vshow.android.change.parser.CustomToast;
import com.netease.vshow.android.change.parser.MainHelper;

class HomeMainPushReceiver extends BroadcastReceiver {
    final HomeMainActivity activity;

    HomeMainPushReceiver(HomeMainActivity homeMainActivity) {
        this.activity = homeMainActivity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Comparing from the constant side means a null action does not fail this check.
        if ("com.netease.vshow.android.push_toast_action".equals(intent.getAction())) {
            String from = intent.getStringExtra("com.netease.vshow.android.push_toast_action_from_key");
            String to = intent.getStringExtra("com.netease.vshow.android.push_toast_action_to_key");
            String giftName = intent.getStringExtra("com.netease.vshow.android.push_toast_action_gift_name_key");
            // Missing count and combo extras default to 0.
            int num = intent.getIntExtra("com.netease.vshow.android.push_toast_action_gift_num_key", 0);
            int combo = intent.getIntExtra("com.netease.vshow.android.push_toast_action_gift_num_combo_key", 0);
            CustomToast.showToast(this.activity, from, to, giftName, num, combo);
            return;
        }
        // Only reached when the action is not the toast action.
        if (intent.getAction().equals("com.netease.vshow.android.notification_app_window_remind_action")) {
            MainHelper.fetchPushTemplate(this.activity);
        }
    }
}
