/*
 * Runnable that removes a long-pressed gift view from the container and drops the head of the
 * pending queue. If the queue still holds items, the next one becomes the current task and is
 * posted 200 ms later; otherwise the current task is cleared.
 */
package com.netease.vshow.android.laixiu.component;

import android.view.View;

class RemoveGiftViewTask implements Runnable {
    final GiftViewListener listener;
    final View view;

    RemoveGiftViewTask(GiftViewListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        listener.component.giftContainer.removeView(view);
        if (listener.component.pendingQueue.size() > 0) {
            listener.component.pendingQueue.remove();
        }

        if (listener.component.pendingQueue.size() > 0) {
            listener.component.currentTask = listener.component.pendingQueue.peek();
            listener.component.handler.postDelayed(this.listener.component.currentTask, 200);
        }
        else {
            listener.component.currentTask = null;
        }
    }
}
