/*
 * Animation listener that, at the end of a rotation, either plays the rotation back or finishes
 * it, depending on which stored value is larger.
 */
package com.netease.vshow.android.view;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.netease.vshow.android.entity.HeadlinesEntity;

class HeadlineSlideOutListener implements Animation.AnimationListener {

	final HeadlinesViewContainer container;

	final float fromValue;

	final float toValue;

	final HeadlinesEntity entity;

	HeadlineSlideOutListener(HeadlinesViewContainer container, float fromValue, float toValue, HeadlinesEntity entity) {
		this.container = container;
		this.fromValue = fromValue;
		this.toValue = toValue;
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
		// When the animation ran downward, say from 90 to 0, a refresh task is posted 100 ms later
		// and rotateFlash runs from 0 back to 90; otherwise the rotating view is hidden.
		if (fromValue > toValue) {
			new Handler().postDelayed(new HeadlinesRefreshTask(this), 100);
			container.rotateFlash(toValue, fromValue, entity);
		} else {
			container.rotateView.setVisibility(View.GONE);
		}
	}
}
