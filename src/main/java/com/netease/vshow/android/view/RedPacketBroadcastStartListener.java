/*
 * When the animation it listens to ends, sets the broadcast view's highlight background and clears
 * the packet layout's background. It then posts hideRunnable on the view's handler, so the view
 * stays visible for 5000 ms before hiding begins.
 */
package com.netease.vshow.android.view;

import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class RedPacketBroadcastStartListener implements AnimationListener {
	
	final LiveRedPacketBroadcastView broadcastView;
	
	RedPacketBroadcastStartListener(LiveRedPacketBroadcastView broadcastView) {
		this.broadcastView = broadcastView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		broadcastView.setBackgroundColor(LiveRedPacketBroadcastView.highlightColor);
		broadcastView.packetLayout.setBackgroundColor(Color.TRANSPARENT);
		broadcastView.handler.postDelayed(broadcastView.hideRunnable, 5000);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}
