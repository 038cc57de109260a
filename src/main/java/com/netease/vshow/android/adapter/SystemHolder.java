/*
 * Caches the header, time and content views of a system-reply row in FeedbackAdapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SystemHolder {

    SystemHolder(FeedbackAdapter feedbackAdapter) {
        adapter = feedbackAdapter;
    }

    public ImageView header;
    public TextView time;
    public TextView content;
    final FeedbackAdapter adapter;
}
