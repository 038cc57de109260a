/*
 * Background step that uploads the ping report, reaching the settings activity through the handler
 * that scheduled it.
 */
package com.netease.vshow.android.activity;

class SettingRefreshRunnable implements Runnable {
    final SettingMessageHandler handler;

    SettingRefreshRunnable(SettingMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.uploadPingReport(handler.activity.activity);
    }
}
