/*
 * An ActionCallback that finishes the owning LiveMessageHandler's activity when triggered, and
 * does nothing if that activity is null.
 */
package com.netease.vshow.android.message;

import com.netease.vshow.android.utils.ActionCallback;

class CloseOwnerCallback implements ActionCallback {
    final LiveMessageHandler owner;

    CloseOwnerCallback(LiveMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        if (this.owner.activity != null) {
            this.owner.activity.finish();
        }

    }
}
