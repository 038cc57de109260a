/*
 * Brackets a board transition with the fragment's messageLock: it locks when the animation starts
 * and unlocks when it ends. At the end the incoming board becomes current and the next board to
 * show is picked from boardIndex. Tagged views are then cleared and the next queued message is
 * processed. Exceptions in both steps are swallowed.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.netease.vshow.android.utils.Logger;

class BoardAnimationListener implements Animation.AnimationListener {
    final LiveBoardFragment fragment;

    BoardAnimationListener(LiveBoardFragment b) {
        fragment = b;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        try {
            synchronized (fragment.messageLock) {
                fragment.messageLock.lock();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation ani) {
        try {
            synchronized (fragment.messageLock) {
                fragment.messageLock.unlock();
                Logger.logInfoWithTag("LiveBoardFragment", "6");
                Logger.logInfoWithTag("board_debug", "结束动画: " + fragment.animationCount);
                fragment.currentBoard.setVisibility(View.GONE);
                fragment.shownBoard.setVisibility(View.VISIBLE);
                fragment.currentBoard = fragment.shownBoard;
                // boardIndex 0 queues the guard board next and 1 the sofa board; other values
                // leave shownBoard as is.
                switch (fragment.boardIndex) {
                    case 0:
                        fragment.shownBoard = fragment.guardBoard;
                        break;
                    case 1:
                        fragment.shownBoard = fragment.sofaBoard;
                        break;
                    default:
                        break;
                }
                // Resets the container to fully transparent once the switch is done.
                fragment.boardContainer.setBackgroundColor(0x00000000);
                fragment.clearTaggedViews();
                // Runs last, so the next message starts with the finished board already current.
                fragment.processNextMessage();
            }
        } catch (Exception e) {
            // ignored
        }
    }

}
