/*
 * Forwards each selected or removed count to the flower view's progress view, if one exists. Both
 * events set the same value, so a removal simply overwrites the shown count.
 */
package com.netease.vshow.android.view;

class FlowerCountCallbackImpl implements GiftCountListener {

    final LiveGiftFreeFlowerView view;

    FlowerCountCallbackImpl(LiveGiftFreeFlowerView view) {
        this.view = view;
    }

    @Override
    public void onCountSelected(int count) {
        if (view.progressView != null) {
            view.progressView.setCount(count);
        }
    }

    @Override
    public void onCountRemoved(int count) {
        if (view.progressView != null) {
            view.progressView.setCount(count);
        }
    }
}
