/*
 * Animation listener that sets the LiveFunctionsComponent to INVISIBLE once the hide animation
 * ends. INVISIBLE, unlike GONE, keeps the layout space, and the start and repeat callbacks do
 * nothing.
 */
package com.netease.vshow.android.laixiu.component;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final LiveFunctionsComponent component;

    HideAnimationListener(LiveFunctionsComponent component) {
        this.component = component;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        component.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
