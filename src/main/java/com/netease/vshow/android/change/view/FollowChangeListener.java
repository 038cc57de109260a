/*
 * Callback pair notified when the follow state of a banner changes.
 */
package com.netease.vshow.android.change.view;

/**
 * Follow state change notifications for a banner.
 */
public interface FollowChangeListener {
	public void onFollow();
	public void onUnfollow();
}
