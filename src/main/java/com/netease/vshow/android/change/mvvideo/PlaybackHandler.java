/*
 * Forwards each message to MvVideoEventHandler.handleEvent on the thread whose looper this handler
 * was built on.
 */
package com.netease.vshow.android.change.mvvideo;

import android.os.Handler;
import android.os.Message;

/**
 * Delivers player events posted from other threads to the event handler on the main thread: what
 * is the event code, obj its argument.
 */
class PlaybackHandler extends Handler {

	final MvVideoEventHandler owner;

	PlaybackHandler(MvVideoEventHandler owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// A null obj picks the one-argument handleEvent, so events without an argument need no
		// placeholder.
		if (msg.obj != null) {
			owner.handleEvent(msg.what, msg.obj);
		} else {
			owner.handleEvent(msg.what);
		}
	}
}
