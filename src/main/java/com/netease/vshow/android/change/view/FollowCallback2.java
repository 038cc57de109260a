package com.netease.vshow.android.change.view;

/**
 * Follow state change notifications for a banner.
 */
public interface FollowCallback2 {
	public void onFollow();
	public void onUnfollow();
}
