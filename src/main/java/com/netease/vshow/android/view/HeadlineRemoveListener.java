/*
 * Animation listener that, when its animation ends, removes the container's first child and then
 * plays the slide animation for its entity on the view it holds.
 */
package com.netease.vshow.android.view;

import android.view.animation.Animation;

import com.netease.vshow.android.entity.HeadlinesEntity;

class HeadlineRemoveListener implements Animation.AnimationListener {

	final HeadlinesView view;

	final HeadlinesViewContainer container;

	final HeadlinesEntity entity;

	HeadlineRemoveListener(HeadlinesViewContainer container, HeadlinesView view, HeadlinesEntity entity) {
		this.container = container;
		this.view = view;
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
		// Removing index 0 needs the container to still hold at least one child at that point.
		container.removeViewAt(0);
		view.playSlideAnimation(entity);
	}
}
