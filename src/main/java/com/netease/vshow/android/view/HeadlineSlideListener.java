/*
 * Animation listener that, when its animation ends, drops the container's second child and starts
 * the slide animation for its entity on the child left at index 0.
 */
package com.netease.vshow.android.view;

import android.view.animation.Animation;

import com.netease.vshow.android.entity.HeadlinesEntity;

class HeadlineSlideListener implements Animation.AnimationListener {

	final HeadlinesViewContainer container;

	final HeadlinesEntity entity;

	HeadlineSlideListener(HeadlinesViewContainer container, HeadlinesEntity entity) {
		this.container = container;
		this.entity = entity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		container.removeViewAt(1);
		// Removing index 1 needs at least two children, and the cast needs the remaining first
		// child to be a HeadlinesView.
		HeadlinesView topView = (HeadlinesView) container.getChildAt(0);
		topView.playSlideAnimation(entity);
	}
}
