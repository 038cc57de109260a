/*
 * Runnable that requests a new layout of HorizontalListView, for posting to run later.
 */
package com.netease.vshow.android.laixiu.view;

class HorizontalListLayoutTask implements Runnable {
    final HorizontalListView list;

    HorizontalListLayoutTask(HorizontalListView hlv) {
        this.list = hlv;
    }

    @Override
    public void run() {
        list.requestLayout();
    }
}
