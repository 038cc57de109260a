/*
 * Holds the views of one conversation row so ConversationAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.netease.vshow.android.change.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.change.view.CircleImageView;

class ConversationHolder {
    CircleImageView avatar;
    ImageView icon;
    TextView dot, count;
    TextView title, content, time;
    View divider;

    ConversationHolder() {
    }
}
