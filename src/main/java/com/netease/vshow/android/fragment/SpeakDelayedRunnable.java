/*
 * Runnable that SpeakEditorActionListener posts 10 ms after a message is sent.
 */
package com.netease.vshow.android.fragment;

class SpeakDelayedRunnable implements Runnable {
	
	final SpeakEditorActionListener watcher;
	
	SpeakDelayedRunnable(SpeakEditorActionListener watcher) {
		this.watcher = watcher;
	}

	@Override
	public void run() {
	}

}
