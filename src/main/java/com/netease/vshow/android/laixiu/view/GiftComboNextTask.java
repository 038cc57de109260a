/*
 * Runs when a channel's current combo entry has been shown long enough: a queued follower replaces
 * it, or the last entry slides out. An empty queue does nothing.
 */
package com.netease.vshow.android.laixiu.view;

import com.netease.vshow.android.laixiu.entity.GiftComboEntity;

class GiftComboNextTask implements Runnable {
    final LiveGiftComboViewGroup group;
    final int index;
    final LiveGiftComboView view;
    final GiftComboEntity entity;

    GiftComboNextTask(LiveGiftComboViewGroup group, int index, LiveGiftComboView view, GiftComboEntity entity) {
        this.group = group;
        this.index = index;
        this.view = view;
        this.entity = entity;

    }

    @Override
    public void run() {
        // 如果该通道正在显示的数据队列中超过1个数据 （即有排队的数据）
        if (group.channelQueues.get(index).size() > 1) {
            // 先移除当前正在显示的元素，这样恰好留下队列中的数据
            group.channelQueues.get(index).remove(0);
            // With queue [A, B], A is dropped and the channel advances to show B.
            group.advanceChannel(view, index);
            // 如果只有1个数据，即无排队 正在显示的最后一个值
        } else if (group.channelQueues.get(index).size() == 1) {
            group.channelQueues.get(index).remove(0);
            // The queue is already empty when the slide-out starts.
            group.slideOut(view, entity, index);
        }
    }
}
