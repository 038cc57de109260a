/*
 * Completion listener for the group chat. When notified, it posts a ScrollToBottomRunnable on the
 * chat list to run after 300 ms.
 */
package com.netease.vshow.android.change.activity;

import com.netease.vshow.android.change.parser.OnDoneListener;

class ScrollCallback implements OnDoneListener {

    final ChatGroupActivity activity;

    ScrollCallback(ChatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        activity.binding.chatList.postDelayed(new ScrollToBottomRunnable(this), 300);
    }
}
