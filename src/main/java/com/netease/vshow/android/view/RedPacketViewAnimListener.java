/*
 * Shows the broadcast view's second layout while the animation it listens to runs. When the
 * animation starts, the second layout becomes visible. When it ends, the second layout is hidden,
 * the view gets the highlight background, the packet and second layouts become transparent, and
 * hideRunnable is posted to run 5000 ms later.
 */
package com.netease.vshow.android.view;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class RedPacketViewAnimListener implements AnimationListener {

	final LiveRedPacketBroadcastView broadcastView;
	
	RedPacketViewAnimListener(LiveRedPacketBroadcastView broadcastView) {
		this.broadcastView = broadcastView;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		broadcastView.secondLayout.setVisibility(View.GONE);
		broadcastView.setBackgroundColor(LiveRedPacketBroadcastView.highlightColor);
		broadcastView.packetLayout.setBackgroundColor(Color.TRANSPARENT);
		broadcastView.secondLayout.setBackgroundColor(Color.TRANSPARENT);
		broadcastView.handler.postDelayed(broadcastView.hideRunnable, 5000);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		broadcastView.secondLayout.setVisibility(View.VISIBLE);
	}
}
