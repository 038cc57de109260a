/*
 * Caches the views of a user-message row in FeedbackAdapter, including the send-state icon and the
 * clickable container that getView wires to resend.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MessageHolder {

    MessageHolder(FeedbackAdapter feedbackAdapter) {
        adapter = feedbackAdapter;
    }

    public ImageView header;
    public TextView time;
    public TextView content;
    public ImageView resendImage;
    public LinearLayout resendContainer;
    final FeedbackAdapter adapter;
}
