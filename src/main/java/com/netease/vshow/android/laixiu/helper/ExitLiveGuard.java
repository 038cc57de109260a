/*
 * Tracks whether the anchor's last live session was closed and schedules the timed exit reminder.
 * saveExitState stores the outcome in UserPrefs; on failure it also stores the room id and user
 * number. checkLastExit reads these back and calls ApiRequest.cancelLive with ExitCheckCallback,
 * which writes the new outcome back through saveExitState. scheduleExit and cancelExit share one
 * Handler and one pending task.
 */
package com.netease.vshow.android.laixiu.helper;

import android.app.Activity;
import android.os.Handler;

import com.netease.vshow.android.laixiu.home.AnchorSession;
import com.netease.vshow.android.laixiu.home.UserPrefs;
import com.netease.vshow.android.laixiu.util.Logger;

public class ExitLiveGuard {
	private static ExitLiveGuard instance;
	private Handler handler;
	private Runnable exitTask;
	
	public static ExitLiveGuard getInstance() {
		if(instance==null) {
			instance = new ExitLiveGuard();
		}
		return instance;
	}
	/**
	 * 调度关闭直播间的弹框, 5分钟之后弹出
	 */
	public void scheduleExit(Activity activity) {
		// new Handler() binds to the calling thread's looper, so scheduleExit must run on a thread
		// that has one, such as the main thread.
		if(handler==null) {
			handler = new Handler();
		}
		// An existing task is reused, so a later call keeps the first activity, and posting again
		// without cancelExit queues a second run.
		if(exitTask==null) {
			exitTask = new ExitDialogTask(this,activity);
		}
		handler.postDelayed(exitTask, 5*60*1000);
	}
	
	public void saveExitState(boolean success) {
		UserPrefs.getInstance().putBoolean("is_complete_exit_live_lasttime", success);
		if(!success){
			if(AnchorSession.getInstance().getLoginAnchor()==null){
				return;
			}
			if(AnchorSession.getInstance().getLoginAnchor()==null){
				return;
			}
			UserPrefs.getInstance().putInt("is_complete_exit_live_lasttime_roomid", AnchorSession.getInstance().getLoginAnchor().getRoomId());
			UserPrefs.getInstance().putLong("is_complete_exit_live_lasttime_tag", AnchorSession.getInstance().getLoginAnchor().getUserNum());
			
		}
	}
	/**
	 * Removing the callbacks and dropping both references makes the next scheduleExit start over
	 * with a new Handler and a task bound to its own activity.
	 */
	public void cancelExit(Activity activity) {
		if(handler!=null&&exitTask!=null) {
			handler.removeCallbacks(exitTask);
			exitTask = null;
			handler = null;
		}
	}
	public boolean wasExitCompleted() {
		// Defaults to true, so when nothing is stored the last exit counts as complete and
		// checkLastExit returns at once.
		return UserPrefs.getInstance().getBoolean("is_complete_exit_live_lasttime", true);
	}
	public void checkLastExit(){
		if(wasExitCompleted()){
			return;
		}
		// Read back with -1 as the default when no room id or user number was stored.
		int roomid = UserPrefs.getInstance().getInt("is_complete_exit_live_lasttime_roomid", -1);
		long userId = UserPrefs.getInstance().getLong("is_complete_exit_live_lasttime_tag", -1);
		if(AnchorSession.getInstance()==null){
		    Logger.logTrace(" getInstance is null ");
			return;
		}
		if(AnchorSession.getInstance().getLoginAnchor()==null){
			Logger.logTrace(" getLoginAnchor is null ");
			return;
		}
		ApiRequest.cancelLive(roomid, AnchorSession.getInstance().getLoginAnchor().getAccessToken(), userId, new ExitCheckCallback(this));
	}
	
}
