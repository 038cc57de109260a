/*
 * On the handler's thread, applies the animator's current frame to its image view whenever the
 * timer task posts the frame message.
 */
package com.netease.vshow.android.view;

import android.os.Handler;
import android.os.Message;

class FrameHandler extends Handler {
	final FrameAnimator animator;
	
	FrameHandler(FrameAnimator animator) {
		this.animator = animator;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == animator.frameMessage) {
			animator.imageView.setBackgroundResource(animator.frames[animator.frameIndex]);
		}
	}
}
