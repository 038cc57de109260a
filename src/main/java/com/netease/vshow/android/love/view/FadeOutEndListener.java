/*
 * Runs when a fade-out animation ends. It hides the ImageView, then posts a
 * RemoveFadedViewRunnable on the activity handler to run 5000 ms later.
 */
package com.netease.vshow.android.love.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class FadeOutEndListener extends AnimatorListenerAdapter {
	final LoveLightenRoomComponent component;
	final ImageView view;
	public FadeOutEndListener(LoveLightenRoomComponent owner, ImageView v) {
		component = owner;
		view = v;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		view.setVisibility(View.GONE);
		// Removal is delayed, and the runnable checks that the view is still not visible, so a
		// view made visible again within those 5 seconds is kept.
		component.activity.handler.postDelayed(new RemoveFadedViewRunnable(this), 5000);
	};
}
