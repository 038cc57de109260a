/*
 * Receives the player's state changes as an int code.
 */
package com.netease.vshow.android.change.view;

public interface PlayerStateListener {
	public void onStateChanged(int state);
}
