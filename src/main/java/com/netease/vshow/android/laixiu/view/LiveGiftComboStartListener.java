/*
 * Animation listener holding one LiveGiftComboView; when the animation ends it calls the view's
 * callback with the view and its index, reading both fields at that moment rather than when the
 * listener was built. Start and repeat events are ignored.
 */
package com.netease.vshow.android.laixiu.view;

import android.view.animation.Animation;

class LiveGiftComboStartListener implements Animation.AnimationListener {
    final LiveGiftComboView view;

    LiveGiftComboStartListener(LiveGiftComboView liveGiftComboView) {
        this.view = liveGiftComboView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only tells the callback the combo began; the view and its index are passed so the caller
        // can tell slots apart.
        this.view.callback.onComboStart(this.view, this.view.index);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
