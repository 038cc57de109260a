/*
 * Shows the board container when a fade starts and sets it to GONE when the fade ends, so
 * afterwards the container takes no layout space.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.view.animation.Animation;

class BoardFadeListener implements Animation.AnimationListener {
    final LiveBoardFragment fragment;

    BoardFadeListener(LiveBoardFragment ref) {
        fragment = ref;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.boardContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.boardContainer.setVisibility(View.GONE);
    }
}
