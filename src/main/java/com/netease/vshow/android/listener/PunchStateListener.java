/*
 * Reports the new punch state as one boolean, true when opened.
 */
package com.netease.vshow.android.listener;

public interface PunchStateListener {
	public void onPunchStateChanged(boolean isPunchOpened);
}
