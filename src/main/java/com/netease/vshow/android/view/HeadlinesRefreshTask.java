/*
 * Slides the container's second child out to the bottom with the listener's entity; the cast
 * throws if that child is not a HeadlinesView.
 */
package com.netease.vshow.android.view;

class HeadlinesRefreshTask implements Runnable {

    final HeadlineSlideOutListener holder;

    HeadlinesRefreshTask(HeadlineSlideOutListener layout) {
        this.holder = layout;
    }

    @Override
    public void run() {
        holder.container.slideOutToBottom((HeadlinesView) holder.container.getChildAt(1),
                holder.entity);
    }
}
