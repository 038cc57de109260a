/*
 * Runnable that asks the live board fragment to show its current board each time it runs.
 */
package com.netease.vshow.android.fragment;

class BoardRefreshRunnable implements Runnable {
    final LiveBoardFragment fragment;

    BoardRefreshRunnable(LiveBoardFragment ref) {
        fragment = ref;
    }

    @Override
    public void run() {
        fragment.showCurrentBoard();
    }
}
