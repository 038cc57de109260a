/*
 * Runs the anchor's periodic background tasks on one shared Timer. These are a heartbeat, a token
 * refresh, a statistics sample and a statistics report. The sample task appends lines to
 * reportBuffer, and the report task sends it. ReportCallback empties the buffer after a successful
 * upload.
 */
package com.netease.vshow.android.laixiu.helper;

import android.os.Handler;

import com.netease.vshow.android.laixiu.activity.PushLiveActivity;
import com.netease.vshow.android.laixiu.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class HeartBeatManager{ 
	
	/**
	 * Created on the first getInstance() call and reused after that.
	 */
	static HeartBeatManager instance;
	public static HeartBeatManager getInstance(){
		if(instance==null)
			instance=new HeartBeatManager();
		return instance;
	}
	
	private TimerTask heartBeatTask;
	private TimerTask tokenRefreshTask;
	private TimerTask statusTask;
	private TimerTask reportTask;
	String reportBuffer="";
	private static  int intervalSeconds=2;
	/**
	 * Computed once when the class loads: 1000 * 2 = 2000 ms.
	 */
	private static final long intervalMillis = 1000 * intervalSeconds;
	private Timer timer;
	
	/**
	 * Timings: the heartbeat runs at once and then every 120000 ms (2 min). The token refresh
	 * starts at 2 min, repeating every 2 min. Sampling runs every 2000 ms. The report starts at
	 * 300000 ms (5 min), repeating every 5 min. Timer throws IllegalStateException for a task that
	 * was already scheduled, so stopHeartBeat must run before this is called again.
	 */
	public void startHeartBeat(Handler handler,final int room_id,final LiveStreamManager callback){
		if(timer==null)
			timer=new Timer();
		if(heartBeatTask==null)
			heartBeatTask=new HeartBeatTask(this, handler, room_id);
		timer.schedule(heartBeatTask, 0, 120000);
		if(tokenRefreshTask==null)
			tokenRefreshTask=new TokenRefreshTask(this, callback);
		timer.schedule(tokenRefreshTask, 120000, 120000);
		
		if(statusTask==null)
			statusTask=new StatusTask(this, callback);
		timer.schedule(statusTask, intervalMillis, intervalMillis);
		
		//5分钟上报一次
		if(reportTask==null)
			reportTask=new ReportTask(this, callback,room_id);
		timer.schedule(reportTask, 300000, 300000);
	}
	
	/**
	 * Cancels each task and drops it, then cancels the timer and sets it to null, so the next
	 * start builds new tasks on a new Timer.
	 */
	public void stopHeartBeat(){
		if(reportTask!=null){
			reportTask.cancel();
			reportTask=null;
		}
		if(statusTask!=null){
			statusTask.cancel();
			statusTask=null;
		}
		if(tokenRefreshTask!=null){
			tokenRefreshTask.cancel();
			tokenRefreshTask=null;
		}
		if(heartBeatTask!=null){
			heartBeatTask.cancel();
			heartBeatTask=null;
			Logger.logDebugTagged("fanwenda", PushLiveActivity.class.getName() + "-stopLiveHeartBeat:" + "停止心跳");
		}
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		
		
		
	}

}
