/*
 * Send listener for the dynamic-posting screen that runs checkAndSend. Any exception it throws is
 * printed and swallowed, so none leaves the click handler.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class SendClickListener implements View.OnClickListener {

    final SendDynamicContentActivity activity;

    SendClickListener(SendDynamicContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.checkAndSend();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
