/*
 * One pass over the four danmu views: each idle view takes the queue head as its tag and starts,
 * then the head is removed; with six queued and two idle views, four stay queued.
 */
package com.netease.vshow.android.laixiu.component;

class DanmuDisplayRunnable implements Runnable {
    final DanmuResponseHandler owner;

    DanmuDisplayRunnable(DanmuResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (int i = 0; i < 4; i++) {
            if (owner.owner.danmuViews[i].isIdle() && owner.owner.danmuQueue.size() > 0) {
                owner.owner.danmuViews[i].setTag(owner.owner.danmuQueue.peek());
                owner.owner.danmuViews[i].startDanmu();
                owner.owner.danmuQueue.remove();
            }
        }
    }

}
