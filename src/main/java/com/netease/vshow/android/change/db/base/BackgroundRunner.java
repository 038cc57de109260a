/*
 * Starts one shared worker thread when the class loads. post queues runnables on it, and they run
 * one at a time in posting order.
 */
package com.netease.vshow.android.change.db.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class BackgroundRunner {
	private static Handler workHandler;
	private static Handler mainHandler;  
	private static HandlerThread thread=new HandlerThread("work_thread");
	static {      
		thread.start();    
		workHandler=new Handler(thread.getLooper());    
		mainHandler=new Handler(Looper.getMainLooper());  
	}    
	
	/**
	 * Null runnables are ignored.
	 */
	public static void post(Runnable r) {    
		if (r != null) { 
			workHandler.post(r);   
		}  
	}   
}
