/*
 * Click handler that calls ChatSystemInfoActivity.loadMessages on each click, without checking
 * hasMore or loading as the refresh listener does.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class ChatSystemInfoReloadClickListener implements View.OnClickListener {
    final ChatSystemInfoActivity activity;

    ChatSystemInfoReloadClickListener(ChatSystemInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.loadMessages();
    }
}
