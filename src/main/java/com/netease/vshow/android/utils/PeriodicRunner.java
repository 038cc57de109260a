package com.netease.vshow.android.utils;

/**
 * onTick runs before the next post. If onTick calls stop, the repost still follows, so the ticks
 * keep going.
 */
class PeriodicRunner implements Runnable {
	
	final PeriodicTask owner;
	
	PeriodicRunner(PeriodicTask task){
		owner = task;
	}
	
	@Override
	public void run(){
		owner.listener.onTick();
		owner.handler.postDelayed(owner.tickRunnable, owner.interval);
	}
}
