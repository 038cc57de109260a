/*
 * Runnable that sets a GiftCombinationView's caption to the sender, a fixed separator and the gift
 * name, so the text update can be posted and run later rather than at construction.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.laixiu.entity.Gift;
import com.netease.vshow.android.laixiu.view.GiftCombinationView;

class GiftTextTask implements Runnable {
    final LiveGiftAnimationComponent component;
    final GiftCombinationView view;
    final String sender;
    final Gift gift;

    GiftTextTask(LiveGiftAnimationComponent component, GiftCombinationView view, String sender, Gift gift) {
        this.component = component;
        this.view = view;
        this.sender = sender;
        this.gift = gift;
    }

    @Override
    public void run() {
        view.setText(sender + " 送" + gift.getName());
    }
}
