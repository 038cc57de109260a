/*
 * Timer task that moves the animator on by one frame at every tick.
 */
package com.netease.vshow.android.view;

import java.util.TimerTask;

class FrameTask extends TimerTask {
	final FrameAnimator animator;
	
	FrameTask(FrameAnimator animator) {
		this.animator = animator;
	}
	@Override
	public void run() {
		animator.advanceFrame();
	}
}
