/*
 * Ties the marquee layout's visibility to the animation: the layout shows when it starts, and when
 * it ends the text's animation is cleared, the layout is hidden and the fragment's onAction is
 * called.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.view.View;
import android.view.animation.Animation;

class MarqueeAnimationListener
  implements Animation.AnimationListener
{
  final MLLiveMarqueeBroadcastFragment marqueeFragment;

  MarqueeAnimationListener(MLLiveMarqueeBroadcastFragment fragment)
  {
    this.marqueeFragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    this.marqueeFragment.clearAnimation(this.marqueeFragment.marqueeText);
    this.marqueeFragment.scrollLayout.setVisibility(View.GONE);
    this.marqueeFragment.onAction();
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
    this.marqueeFragment.scrollLayout.setVisibility(View.VISIBLE);
  }
}
