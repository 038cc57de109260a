/*
 * The Runnable form of the same close action: when run, it finishes the LiveMessageHandler's
 * activity if one is set.
 */
package com.netease.vshow.android.message;

class CloseOwnerRunnable implements Runnable {
    final LiveMessageHandler owner;

    CloseOwnerRunnable(LiveMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.activity != null) {
            this.owner.activity.finish();
        }

    }
}
