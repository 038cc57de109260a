/*
 * Tells the view's callback that the combo at the view's index has ended, reading index when run
 * rather than when posted.
 */
package com.netease.vshow.android.laixiu.view;

class LiveGiftComboRunnable implements Runnable {
    final LiveGiftComboView view;

    LiveGiftComboRunnable(LiveGiftComboView liveGiftComboView) {
        this.view = liveGiftComboView;
    }

    @Override
    public void run() {
        this.view.callback.onComboEnd(this.view, this.view.index);
    }
}
