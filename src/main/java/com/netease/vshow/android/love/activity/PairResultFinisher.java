/*
 * Blocks its thread for 3000 ms, then finishes the pair result screen. An interrupt during the
 * sleep skips the finish and only prints the trace.
 */
package com.netease.vshow.android.love.activity;

class PairResultFinisher implements Runnable {
    final LovePairResult pairResult;

    PairResultFinisher(LovePairResult pairResult) {
        this.pairResult = pairResult;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
            pairResult.finish();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
