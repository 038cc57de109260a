/*
 * Animation listener that sets the headlines view's animated icon to GONE, so it also gives up its
 * layout space, once the animation ends; start and repeat do nothing.
 */
package com.netease.vshow.android.view;

import android.view.View;
import android.view.animation.Animation;

class HeadlineHideListener implements Animation.AnimationListener {

	final HeadlinesView headlinesView;

	HeadlineHideListener(HeadlinesView headlinesView) {
		this.headlinesView = headlinesView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		headlinesView.animatedIcon.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
