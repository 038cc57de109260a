/*
 * Listens for the end of one ImageView's animation and then removes that view from the
 * lighten-room component, so each animated view leaves the layout once it has finished.
 */
package com.netease.vshow.android.laixiu.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

class AnimationEndRemover extends AnimatorListenerAdapter {
	final LiveLightenRoomComponent component;
	
	private final ImageView view;

	public AnimationEndRemover(LiveLightenRoomComponent parent, ImageView imageView) {
		component = parent;
		
		view = imageView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		component.removeView(view);
	}
}
