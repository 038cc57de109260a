/*
 * Forwards a gift-send event from the panel to LiveGiftFragment.sendGift with the same gift and
 * count, adding no checks of its own.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.view.GiftSendListener;

class GiftSendCallback implements GiftSendListener {
    final LiveGiftFragment owner;

    GiftSendCallback(LiveGiftFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGiftSend(Gift gift, int count) {
        owner.sendGift(gift, count);
    }

}
