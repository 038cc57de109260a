/*
 * Defers one gift animation: run() asks the GiftFrameLoader to load frames for the stored gift,
 * count and message, all of which are fixed at construction.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.message.GiftFrameLoader;

class GiftAnimationTask implements Runnable {
    final LiveGiftAnimationFragment fragment;

    /**
     * Loader that does the work when run() is called; the task only carries its arguments.
     */
    final GiftFrameLoader giftSender;
    final Gift gift;
    final int count;
    final String message;

    GiftAnimationTask(LiveGiftAnimationFragment fragment, GiftFrameLoader giftSender, Gift gift, int count, String message) {
        this.fragment = fragment;
        this.giftSender = giftSender;
        this.gift = gift;
        this.count = count;
        this.message = message;
    }

    @Override
    public void run() {
        giftSender.loadGiftFrames(gift, count, message);
    }
}
