/*
 * Runnable that hands its captured gift combo entity to the owner's comboView.addGift when run, so
 * the add can be posted for later.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.laixiu.entity.GiftComboEntity;

class ComboGiftRunnable implements Runnable {
    final LiveComboComponent owner;
    final GiftComboEntity entity;

    ComboGiftRunnable(LiveComboComponent owner, GiftComboEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void run() {
        owner.comboView.addGift(entity);
    }

}
