/*
 * Timer job that runs on the Timer's thread, not the UI thread, and asks the fragment's UI handler
 * to trim the chat list with message code 3.
 */
package com.netease.vshow.android.mobilelive.fragment;

import java.util.TimerTask;

// 消息超过30条时通知裁剪列表
class ChatRefreshTask extends TimerTask {
    final MLLivePublicChatFragment fragment;

    ChatRefreshTask(MLLivePublicChatFragment hostFragment) {
        fragment = hostFragment;
    }

    @Override
    public void run() {
        if (fragment.messages.size() > 30)
            fragment.uiHandler.sendEmptyMessage(3);
    }
}
