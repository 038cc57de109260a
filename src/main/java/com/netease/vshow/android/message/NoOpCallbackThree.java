/*
 * An ActionCallback whose action does nothing; it only keeps a reference to its
 * LiveMessageHandler.
 */
package com.netease.vshow.android.message;

import com.netease.vshow.android.utils.ActionCallback;

class NoOpCallbackThree implements ActionCallback {
    final LiveMessageHandler owner;

    NoOpCallbackThree(LiveMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
    }
}
