/*
 * Runnable that moves the live board area over to the user-entry board. It finds the view now on
 * screen: guard and sofa boards are their own view, and any other board is cast to
 * BoardContentProvider. It then loads the entry text, duration and animation flag, hides every
 * board and lets switchBoard swap the old view for the entry board's content view.
 */
package com.netease.vshow.android.fragment;

import android.text.SpannableString;
import android.view.View;

import com.netease.vshow.android.view.BoardContentProvider;
import com.netease.vshow.android.view.BoardGuardView;
import com.netease.vshow.android.view.BoardSofaView;

class SpannableBoardShowTask implements Runnable {
    final LiveBoardFragment fragment;
    final boolean animated;
    final SpannableString source;
    final String duration;

    SpannableBoardShowTask(final LiveBoardFragment ref, final SpannableString src, final String timeInterval,
                           final boolean animate) {
        fragment = ref;
        source = src;
        duration = timeInterval;
        animated = animate;
    }

    @Override
    public void run() {
        // 当前板子实际显示的视图
        final View currentViewContainer = fragment.currentBoard instanceof BoardGuardView
                || fragment.currentBoard instanceof BoardSofaView ? fragment.currentBoard
                : ((BoardContentProvider) fragment.currentBoard).getContentView();
        // Content is loaded first, so the board is filled before switchBoard receives its view.
        fragment.userEnterBoard.setContent(source, duration, animated);
        fragment.hideAllBoards();
        // Set before switchBoard because the animation-end listener reads shownBoard to make this
        // board current.
        fragment.shownBoard = fragment.userEnterBoard;
        fragment.switchBoard(currentViewContainer, fragment.userEnterBoard.getContentView());
    }
}
