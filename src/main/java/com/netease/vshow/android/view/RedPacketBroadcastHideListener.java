/*
 * Finishes hiding the broadcast view when the animation it listens to ends. It sets the view's
 * highlight background, clears the packet layout's background, marks the view not showing and sets
 * it GONE so it takes no layout space.
 */
package com.netease.vshow.android.view;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class RedPacketBroadcastHideListener implements AnimationListener {
	
	final LiveRedPacketBroadcastView broadcastView;
	
	RedPacketBroadcastHideListener(LiveRedPacketBroadcastView broadcastView) {
		this.broadcastView = broadcastView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		broadcastView.setBackgroundColor(LiveRedPacketBroadcastView.highlightColor);
		broadcastView.packetLayout.setBackgroundColor(Color.TRANSPARENT);
		// isShowing turns false only here, at the end of the animation, not when hiding starts.
		broadcastView.isShowing = false;
		broadcastView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}
