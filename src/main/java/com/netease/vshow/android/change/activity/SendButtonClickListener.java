/*
 * Send button listener for the private chat that calls sendMessage unless a send is already in
 * flight. It reports the click to analytics every time, even when the send is skipped.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

import com.netease.vshow.android.utils.AnalyticsEvents;

class SendButtonClickListener implements View.OnClickListener {
    final ChatPrivateLetterActivity activity;

    SendButtonClickListener(ChatPrivateLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.sending) {
            activity.sendMessage();
        }
        AnalyticsEvents.reportPrivateChatSend(view.getContext());
    }
}
