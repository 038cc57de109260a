/*
 * Click handler that asks DynamicReplyActivity to show its input bar on every click.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class DynamicReplyClickListener implements View.OnClickListener {
    final DynamicReplyActivity activity;

    DynamicReplyClickListener(DynamicReplyActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.showInputbar();
    }
}
