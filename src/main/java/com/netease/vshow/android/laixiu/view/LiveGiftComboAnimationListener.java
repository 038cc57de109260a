/*
 * When the animation it listens to ends, starts the enter animation of the combo view it was built
 * with.
 */
package com.netease.vshow.android.laixiu.view;

import android.view.animation.Animation;

/**
 * 动画结束listener
 */
class LiveGiftComboAnimationListener implements Animation.AnimationListener {
	final LiveGiftComboView comboView;

	final LiveGiftComboViewGroup comboGroup;

	LiveGiftComboAnimationListener(LiveGiftComboViewGroup comboGroup, LiveGiftComboView comboView) {
		this.comboGroup = comboGroup;
		this.comboView = comboView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		comboView.playEnterAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
