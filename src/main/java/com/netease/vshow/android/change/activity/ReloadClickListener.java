/*
 * Click listener on the dynamic info screen that retries loading messages with
 * loadMessages(false), and is ignored while the loading flag is set.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final ChatDynamicInfoActivity activity;

    ReloadClickListener(ChatDynamicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.loading) {
            activity.loadMessages(false);
        }
    }
}
