/*
 * Callback whose openRegister runs GroupLastMsgRunnable on TaskExecutor. That runnable records the
 * faction's last message time and clears its row preview. openLogin does nothing.
 */
package com.netease.vshow.android.change.list;

import com.netease.vshow.android.executor.TaskExecutor;
import com.netease.vshow.android.utils.LoginOptionCallback;

class GroupLastMsgListener implements LoginOptionCallback {

    @Override
    public void openLogin() {
    }

    @Override
    public void openRegister() {
        TaskExecutor.execute(new GroupLastMsgRunnable(this));
    }

    final ChatListController owner;

    GroupLastMsgListener(ChatListController chatlistcontroller) {
        super();
        owner = chatlistcontroller;
    }
}
