/*
 * Resets a LiveDanmuView when its danmu animation finishes: the animated child is cancelled and
 * hidden, the view is marked idle, and danmuListener is told the view's position so the next item
 * can be shown.
 */
package com.netease.vshow.android.laixiu.view;

import android.view.View;
import android.view.animation.Animation;

import com.netease.vshow.android.laixiu.util.Logger;

class LiveDanmuAnimationListener implements Animation.AnimationListener {
    final LiveDanmuView view;

    LiveDanmuAnimationListener(LiveDanmuView liveDanmuView) {
        this.view = liveDanmuView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.cancelAnimation(this.view.danmuView);
        this.view.danmuView.setVisibility(View.INVISIBLE);
        this.view.setIdle(true);
        // Idle is set before this call, so the listener already sees the view as idle.
        this.view.danmuListener.onIndexChanged(this.view.position);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Logger.logDebugTagged("danmu", "onAnimationStart---->");
    }
}
