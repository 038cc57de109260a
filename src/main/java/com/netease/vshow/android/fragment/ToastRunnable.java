/*
 * Shows the live_gift_op_limit message as a tip on numberSendView rather than as a toast. It does
 * nothing when that view is null, so running it before the view exists is harmless.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.R;

public class ToastRunnable implements Runnable {
    final LiveGiftFragment owner;

    public ToastRunnable(LiveGiftFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.numberSendView != null) {
            owner.numberSendView.showTip(owner.roomActivity.getResources().getString(R.string.live_gift_op_limit));
        }
    }
}
