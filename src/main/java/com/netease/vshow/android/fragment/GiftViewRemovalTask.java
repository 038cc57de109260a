/*
 * Ends one gift animation by removing its view from giftContainer, clearing the animating flag and
 * starting the next queued task.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class GiftViewRemovalTask implements Runnable {
    final LiveGiftAnimationFragment fragment;
    final View view;

    GiftViewRemovalTask(LiveGiftAnimationFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        fragment.giftContainer.removeView(view);
        fragment.animating = false;
        // pendingTasks.remove() throws on an empty queue, which is why the size check guards it.
        // The head is dropped only here, after its view is gone.
        if (fragment.pendingTasks.size() > 0) {
            fragment.pendingTasks.remove();
        }
        if (fragment.pendingTasks.size() > 0) {
            // The new head is posted 200 ms later and left in the queue, since peek does not
            // remove it.
            fragment.handler.postDelayed(fragment.pendingTasks.peek(), 200);
        }

    }
}
