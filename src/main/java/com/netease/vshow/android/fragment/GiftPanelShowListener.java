/*
 * Handles gift selection. It makes the gift panel and bottom bar visible, lets the owner run
 * showGiftPanel, and then sets the selected count on numberSendView. The visibility changes come
 * first, so both layouts are already visible when showGiftPanel runs.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.view.GiftSelectListener;

class GiftPanelShowListener implements GiftSelectListener {
    final LiveGiftFragment owner;

    GiftPanelShowListener(LiveGiftFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGiftSelected(Gift gift, int count) {
        owner.giftPanelLayout.setVisibility(View.VISIBLE);
        owner.bottomLayout.setVisibility(View.VISIBLE);
        owner.showGiftPanel();
        owner.numberSendView.setCount(count);
    }

}
