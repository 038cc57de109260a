/*
 * Handles closing the gift panel by setting giftPanelLayout and bottomLayout to GONE, so neither
 * keeps its layout space. GiftPanelShowListener makes both visible again.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

import com.netease.vshow.android.view.LiveCloseListener;

class GiftPanelHideListener implements LiveCloseListener {
    final LiveGiftFragment owner;

    GiftPanelHideListener(LiveGiftFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClose() {
        owner.giftPanelLayout.setVisibility(View.GONE);
        owner.bottomLayout.setVisibility(View.GONE);
    }

}
