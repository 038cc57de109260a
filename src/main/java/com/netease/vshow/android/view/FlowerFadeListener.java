/*
 * Finishes a flower's fade. When the animation ends, it frees that flower's slot in the owning
 * LiveGiftFreeFlowerView, then detaches the animation from the ImageView and hides the image.
 */
package com.netease.vshow.android.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class FlowerFadeListener
    implements android.view.animation.Animation.AnimationListener
{

    final int index;
    final ImageView imageView;
    final LiveGiftFreeFlowerView flowerView;

    FlowerFadeListener(LiveGiftFreeFlowerView liveGiftFreeFlowerView, int i, ImageView imageView)
    {
        flowerView = liveGiftFreeFlowerView;
        index = i;
        this.imageView = imageView;
    }

    public void onAnimationEnd(Animation animation)
    {
        // Clearing this flag lets the view reuse the slot; index must lie within slotUsed.
        flowerView.slotUsed[index] = false;
        imageView.setAnimation(null);
        // GONE, so the hidden image takes no layout space.
        imageView.setVisibility(View.GONE);
        imageView.clearAnimation();
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
