/*
 * Cancels the notification with id 8192, then sends an in-process local broadcast with the
 * app-window remind action, using the dispatcher's notification manager and context.
 */
package com.netease.vshow.android.message;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

class AppWindowRemindTask implements Runnable {
    final MessageDispatcher owner;

    AppWindowRemindTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notificationManager.cancel(8192);
        Intent localIntent = new Intent();
        localIntent.setAction("com.netease.vshow.android.notification_app_window_remind_action");
        LocalBroadcastManager.getInstance(owner.context).sendBroadcast(localIntent);
    }
}
