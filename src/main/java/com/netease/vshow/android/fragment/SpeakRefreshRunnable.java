/*
 * Runnable that calls LiveSpeakFragment.refreshHint each time it runs.
 */
package com.netease.vshow.android.fragment;

class SpeakRefreshRunnable implements Runnable {
	
	final LiveSpeakFragment fragment;
	
	SpeakRefreshRunnable(LiveSpeakFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshHint();
	}

}
