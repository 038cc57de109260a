/*
 * Counts a shared AtomicInteger down once per second on the activity's handler and hides the
 * loading view when it reaches zero.
 */
package com.netease.vshow.android.activity;

import java.util.concurrent.atomic.AtomicInteger;

class CountdownRunnable implements Runnable {
    final FamilyActivity activity;
    final AtomicInteger counter;

    CountdownRunnable(FamilyActivity activity2, AtomicInteger atomicInteger) {
        this.activity = activity2;
        this.counter = atomicInteger;
    }

    @Override
    public void run() {
        // Decrements before testing, so a counter of 3 reposts twice and hides loading on the
        // third run; a value already below zero stops without reposting.
        int value = this.counter.decrementAndGet();
        if (value > 0) {
            this.activity.handler.postDelayed(this, 1000);
        } else if (value == 0) {
            this.activity.hideLoading();
        }
    }
}
