/*
 * Callback for one conversation's delete choice. openRegister posts a DeleteRunnable to
 * BackgroundRunner to start the deletion, while openLogin only resets the owner's removing flag.
 */
package com.netease.vshow.android.change.list;

import com.netease.vshow.android.change.db.base.BackgroundRunner;
import com.netease.vshow.android.utils.LoginOptionCallback;

class DeleteConfirmListener implements LoginOptionCallback {

    @Override
    public void openLogin() {
        // No request is made on this path, so removing is cleared right away rather than by a
        // response handler.
        owner.removing = false;
    }

    @Override
    public void openRegister() {
        // Deletion proceeds on BackgroundRunner; the response handler resets removing when the
        // server answers.
        BackgroundRunner.post(new DeleteRunnable(this));
    }

    final ChatListController owner;
    final String conversationId;

    DeleteConfirmListener(ChatListController chatlistcontroller, String s) {
        super();
        owner = chatlistcontroller;
        conversationId = s;
    }
}
