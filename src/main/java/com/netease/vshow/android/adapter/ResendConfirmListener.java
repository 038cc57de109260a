/*
 * Confirm handler for the resend dialog. It holds the message fields captured when the dialog was
 * built and, on click, posts them through sendFeedbackBroadcast.
 */
package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.view.View;

class ResendConfirmListener implements View.OnClickListener{

    ResendConfirmListener(FeedbackAdapter adapter, int type, long time, boolean isShowTime, String content, Dialog dialog) {
        this.adapter = adapter;
        this.type = type;
        this.time = time;
        this.isShowTime = isShowTime;
        this.content = content;
        this.dialog = dialog;
    }

    final FeedbackAdapter adapter;
    final int type;
    final long time;
    final boolean isShowTime;
    final String content;
    final Dialog dialog;

    @Override
    public void onClick(View v) {
        adapter.sendFeedbackBroadcast(type, time, isShowTime, content);
        // The dialog is closed right after the broadcast is posted, so one tap resends once and
        // leaves nothing open.
        dialog.dismiss();
    }

}
