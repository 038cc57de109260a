/*
 * When the controls' fade-out animation ends, clears the component's background with GONE and sets
 * the media controller to GONE, so the controls stay hidden once the animation is over.
 */
package com.netease.vshow.android.change.mvvideo;

import android.view.View;
import android.view.animation.Animation;

class OperationFadeOutAnimationListener implements Animation.AnimationListener {

	final VideoOperationComponent component;
	
	OperationFadeOutAnimationListener(VideoOperationComponent c) {
		component = c;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		component.clearBackground(false,View.GONE);
		component.getMediaController().setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
