/*
 * Runnable queued by LiveGiftAnimationComponent for one received gift. When run, a gift whose name
 * equals one of the component's four text fields is shown as a combination view with its sender.
 * Any other gift is handed to giftSender for loading with its count and userName.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.laixiu.entity.Gift;

public class GiftQueueItem implements Runnable {
    final LiveGiftAnimationComponent component;
    private boolean finished;
    private String sender;
    private String userName;

    private Gift gift;
    private int count;

    public GiftQueueItem(LiveGiftAnimationComponent component, Gift gift, String sender, int count, String userName) {
        this.component = component;
        finished = false;
        this.gift = gift;
        this.sender = sender;
        this.count = count;
        this.userName = userName;
    }

    @Override
    public void run() {

        // Names are compared by calling equals on the gift's name, so getName must not return
        // null.
        if (gift.getName().equals(this.component.sendGiftText)
                || gift.getName().equals(this.component.comboText)
                || gift.getName().equals(this.component.countText)
                || gift.getName().equals(this.component.receiveText)) {

            this.component.showGiftCombination(gift, count, sender);

        } else {
            this.component.giftSender.loadGift(this.gift, this.count, this.userName);
        }
    }
}
