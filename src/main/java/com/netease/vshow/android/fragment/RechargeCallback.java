/*
 * Reuses GiftRechargeCallback.openRegister, so a live action follows the same login check and
 * recharge path as the gift panel.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.view.LiveActionListener;

class RechargeCallback implements LiveActionListener {
    final LiveGiftFragment owner;

    RechargeCallback(LiveGiftFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLiveAction() {
        new GiftRechargeCallback(owner).openRegister();
    }
}
