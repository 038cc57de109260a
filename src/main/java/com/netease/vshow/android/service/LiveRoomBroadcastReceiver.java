/*
 * Receives the broadcast sent when the live-room notification posted by PlayerService is tapped,
 * and opens the room named in its extras unless LiveActivity is both running and on top.
 * PlayerService creates and registers it, and its application context is used for the activity
 * checks and for the launch.
 */
package com.netease.vshow.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SystemUtil;

class LiveRoomBroadcastReceiver extends BroadcastReceiver{
	/**
	 * Owning service; only its application context is read.
	 */
	private final PlayerService playerService;

		LiveRoomBroadcastReceiver(PlayerService playerService) {
	        this.playerService = playerService;
	    }

	    public void onReceive(Context context, Intent broadcastIntent) {
	    	Logger.logInfoWithTag("START_LIVE_ROOM_BROADCAST", "START_LIVE_ROOM_BROADCAST1");
	        String action = broadcastIntent.getAction();
	        // Only this action is handled, which is the one action in PlayerService's filter.
	        if (action.equals("com.netease.vshow.android.NOTIFICATION_START_LIVE_ROOM_BROADCAST")) {
	        	Logger.logInfoWithTag("START_LIVE_ROOM_BROADCAST", "START_LIVE_ROOM_BROADCAST2");
	        	// Missing extras default to room id -1 and type and plat 0, and are passed to the
	        	// navigator unchanged.
	        	int roomId = broadcastIntent.getIntExtra("com.netease.vshow.android.NOTIFICATION_START_LIVE_ROOM_BROADCAST_ROOM_ID_KEY", -1);
	        	int roomType = broadcastIntent.getIntExtra("com.netease.vshow.android.NOTIFICATION_START_LIVE_ROOM_BROADCAST_ROOM_TYPE_KEY", 0);
	        	int roomPlat = broadcastIntent.getIntExtra("com.netease.vshow.android.NOTIFICATION_START_LIVE_ROOM_BROADCAST_ROOM_PLAT_KEY", 0);
	        	
	        	// A room opens when LiveActivity is not running or not on top, so if it is running
	        	// behind another screen a new room is still started.
	        	if (!SystemUtil.isActivityRunning(playerService.getApplicationContext(), LiveActivity.class)
                        || !SystemUtil.isTopActivity(playerService.getApplicationContext(), LiveActivity.class))//用户已经在直播间则不再创建新的直播间
					{
						Intent intent =ActivityNavigator.buildLiveRoomIntent(playerService.getApplicationContext(), roomId, roomType, roomPlat);
						// NEW_TASK is needed because the activity is started from a non-activity
						// context.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						playerService.getApplicationContext().startActivity(intent);
					}
	        } 
	        
	    }
	
}
