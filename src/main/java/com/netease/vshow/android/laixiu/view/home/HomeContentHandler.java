/*
 * Main-thread handler for a home content view: section messages 1 to 6 finish the refresh once no
 * request bit remains, and message 16 is a self-rescheduling three-minute timer that starts a
 * non-forced refresh.
 */
package com.netease.vshow.android.laixiu.view.home;

import android.os.Handler;
import android.os.Message;

class HomeContentHandler extends Handler {
    final AbstractHomeContentView view;

    HomeContentHandler(AbstractHomeContentView abstractHomeContentView) {
        this.view = abstractHomeContentView;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // Update the list only once every section request has answered
                if (this.view.pendingRequests.isEmpty()) {
                    // Dropping queued section messages stops finishRefresh from running again for
                    // the same round.
                    this.view.handler.removeMessages(1);
                    this.view.handler.removeMessages(2);
                    this.view.handler.removeMessages(3);
                    this.view.handler.removeMessages(4);
                    this.view.handler.removeMessages(5);
                    this.view.handler.removeMessages(6);
                    // The timer restarts when a round ends, so the next auto refresh comes three
                    // minutes after the data arrived.
                    this.view.startRefreshTimer();
                    this.view.finishRefresh();
                }
            // Section messages fall through to here and return.
            default:
                return;
            case 16:
                // Rescheduled before refresh(false), so the timer keeps going even when that
                // refresh is refused.
                this.view.handler.removeMessages(16);
                this.view.handler.sendEmptyMessageDelayed(16, 180000);
                this.view.refresh(false);
                return;
        }
    }
}
