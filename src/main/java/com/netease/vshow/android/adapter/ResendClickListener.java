/*
 * Handles a tap on a message row's resend area by reading the message at the captured position
 * from the adapter's shared list.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.vshow.android.entity.FeedbackMessage;
import com.netease.vshow.android.utils.Logger;

class ResendClickListener implements View.OnClickListener{

    ResendClickListener(FeedbackAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final FeedbackAdapter adapter;
    final int position;

    @Override
    public void onClick(View v) {
        Logger.logInfoWithTag("devuser", "点击到了消息体");
        FeedbackMessage msg = adapter.messages.get(position);
        // only failed messages can be resent
        if (msg.mMessageSendState == 2) {
            // Passes the message's fields to showResendDialog, which captures them for the
            // broadcast sent on confirm.
            adapter.showResendDialog(msg.mMessageType, msg.mSendtime, msg.mIsShowTime, msg.mContent, msg.mMessageSendState);
        }
    }

}
