/*
 * Timer task that posts LiveGiftFreeFlowerView.onTick through the view's post, so each tick runs
 * on the UI thread rather than the Timer's thread.
 */
package com.netease.vshow.android.view;

import java.util.TimerTask;

class FreeFlowerTimerTask
extends TimerTask
{
    final LiveGiftFreeFlowerView flowerView;

    FreeFlowerTimerTask(LiveGiftFreeFlowerView flowerview)
    {
        super();
        flowerView = flowerview;
    }

    public void run()
    {
        flowerView.post(new Runnable() {
            @Override
            public void run() {
                flowerView.onTick();
            }
        });
    }
}
