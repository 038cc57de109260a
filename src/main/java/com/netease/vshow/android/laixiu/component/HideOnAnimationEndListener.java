/*
 * Makes the public-chat component invisible when an animation ends; start and repeat are ignored.
 */
package com.netease.vshow.android.laixiu.component;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {
	final LivePublicChatComponent component;

	HideOnAnimationEndListener(LivePublicChatComponent parent) {
		component = parent;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// INVISIBLE keeps the component's layout space, unlike GONE.
		component.setVisibility(View.INVISIBLE);
	}
}
