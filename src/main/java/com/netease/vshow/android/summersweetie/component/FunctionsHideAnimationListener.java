/*
 * Animation listener that makes the functions component invisible once the animation ends; the
 * component keeps its layout space. The start and repeat callbacks need no action.
 */
package com.netease.vshow.android.summersweetie.component;

import android.view.View;
import android.view.animation.Animation;

class FunctionsHideAnimationListener implements Animation.AnimationListener {

    FunctionsHideAnimationListener(final LiveFunctionsComponent functionsComponent) {
        this.functionsComponent = functionsComponent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        functionsComponent.setVisibility(View.INVISIBLE);
    }

    final LiveFunctionsComponent functionsComponent;
}
