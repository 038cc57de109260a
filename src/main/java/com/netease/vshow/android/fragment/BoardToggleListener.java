/*
 * Flips the fragment's showBoard flag on each click, then slides the board in when the flag
 * becomes true and out when it becomes false.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class BoardToggleListener implements View.OnClickListener {
    final LiveBoardFragment fragment;

    BoardToggleListener(LiveBoardFragment ref) {
        fragment = ref;
    }

    @Override
    public void onClick(View v) {
        fragment.showBoard = !fragment.showBoard;
        if (fragment.showBoard) {
            fragment.slideInBoard();
        } else {
            fragment.slideOutBoard();
        }
    }

}
