/*
 * Calls the listener's onTick every interval milliseconds on the Handler's thread, beginning delay
 * milliseconds after start, until stop removes the pending tick. The no-argument Handler binds to
 * the Looper of the thread that constructs this object.
 */
package com.netease.vshow.android.utils;

import android.os.Handler;

public class PeriodicTask{
	
	long interval = 60*1000;
	
	Runnable tickRunnable;
	
	Handler handler;
	
	TickListener listener;
	
	public PeriodicTask(TickListener tickListener, long interval){
		tickRunnable = new PeriodicRunner(this);
		handler = new Handler();
		listener = tickListener;
		this.interval = interval;
	}
	
	public void stop(){
		handler.removeCallbacks(tickRunnable);
	}
	
	public void start(long delay){
		handler.postDelayed(tickRunnable, delay);
	}
}
