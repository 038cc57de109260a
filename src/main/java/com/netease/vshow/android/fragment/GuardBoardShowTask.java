/*
 * Runnable that moves the live board area over to the guard promotion board. It finds the view now
 * on screen: guard and sofa boards are their own view, and any other board is cast to
 * BoardContentProvider. It then fills the promotion board, hides every board, marks it as the
 * board to show and lets switchBoard swap the views.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

import com.netease.vshow.android.view.BoardContentProvider;
import com.netease.vshow.android.view.BoardGuardView;
import com.netease.vshow.android.view.BoardSofaView;

class GuardBoardShowTask implements Runnable {
    final LiveBoardFragment fragment;
    final boolean animated;
    final String title;
    final String subtitle;

    GuardBoardShowTask(final LiveBoardFragment ref, final String source, final String duration,
                       final boolean animate) {
        fragment = ref;
        // The constructor's source argument becomes the title and its duration argument the
        // subtitle.
        title = source;
        subtitle = duration;
        animated = animate;
    }

    @Override
    public void run() {
        // 当前板子实际显示的视图
        final View currentViewContainer = fragment.currentBoard instanceof BoardGuardView
                || fragment.currentBoard instanceof BoardSofaView ? fragment.currentBoard
                : ((BoardContentProvider) fragment.currentBoard).getContentView();
        fragment.promoteGuardBoard.setGuardInfo(title, subtitle, animated);
        fragment.hideAllBoards();
        // Set before switchBoard so the animation-end listener can make this board current.
        fragment.shownBoard = fragment.promoteGuardBoard;
        fragment.switchBoard(currentViewContainer, fragment.promoteGuardBoard.getContentView());
    }
}
