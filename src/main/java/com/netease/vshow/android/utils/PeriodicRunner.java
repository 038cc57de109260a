package com.netease.vshow.android.utils;

/**
 * The next tick is posted before onTick runs, so a stop called from onTick removes it.
 */
class PeriodicRunner implements Runnable {
	
	final PeriodicTask owner;
	
	PeriodicRunner(PeriodicTask task){
		owner = task;
	}
	
	@Override
	public void run(){
		owner.handler.postDelayed(owner.tickRunnable, owner.interval);
		owner.listener.onTick();
	}
}
