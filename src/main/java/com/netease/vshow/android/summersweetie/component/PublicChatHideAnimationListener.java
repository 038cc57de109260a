/*
 * Once the attached animation ends, makes the public chat component invisible. The start and
 * repeat callbacks do nothing.
 */
package com.netease.vshow.android.summersweetie.component;

import android.view.View;
import android.view.animation.Animation;

class PublicChatHideAnimationListener implements Animation.AnimationListener {

    PublicChatHideAnimationListener(final LivePublicChatComponent livePublicChatComponent) {
        chatComponent = livePublicChatComponent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE, so the component keeps its layout space and the views around
        // it stay where they are.
        chatComponent.setVisibility(View.INVISIBLE);
    }

    final LivePublicChatComponent chatComponent;
}
