/*
 * Runs posted Runnables one at a time, in posting order, on one shared HandlerThread. The thread
 * is started the first time a task is posted and then reused for the rest of the process.
 */
package com.netease.loginapi.util;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundTasks {
	private static HandlerThread backgroundThread = null;
	private static Handler backgroundHandler = null;
	
	public static void post(Runnable r) {
		if (backgroundThread == null) {
			backgroundThread = new HandlerThread("background thread");
			backgroundThread.start();
		}
		// create handler if haven't been created
		if (backgroundHandler == null) {
			backgroundHandler = new Handler(backgroundThread.getLooper());
		}
		backgroundHandler.post(r);
	}
}
