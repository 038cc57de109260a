/*
 * Runs the PeriodicChecker poll loop: on each message 100 it drops the current Checkable once
 * isValid returns false, then reschedules itself 5000 ms later, so once started the loop keeps
 * running until its messages are removed.
 */
package com.netease.vshow.android.summersweetie.gift;

import android.os.Handler;
import android.os.Message;

class PeriodicCheckHandler extends Handler {
    final PeriodicChecker outer;

    PeriodicCheckHandler(PeriodicChecker outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 100:
                if(outer.checker != null) {
                    if (!outer.checker.isValid()) {
                        outer.checker = null;
                    }

                }
                outer.handler.removeMessages(100);
                outer.handler.sendEmptyMessageDelayed(100, 5000L);
        }

    }
}
