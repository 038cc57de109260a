/*
 * Shows or removes an ongoing live-room notification on command. A start intent with cmd_key 5
 * loads the anchor avatar at 100x100, and NotificationBitmapListener calls back into
 * showLiveRoomNotification, which builds a custom-layout notification whose tap sends a broadcast.
 * cmd_key 6 cancels that notification. The LiveRoomBroadcastReceiver registered in onCreate and
 * unregistered in onDestroy catches the tap broadcast and opens the room, so taps act only while
 * this service is alive.
 */
package com.netease.vshow.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PlayerService extends Service {

	/**
	 * One receiver per service instance, holding this service for its context.
	 */
	private final BroadcastReceiver liveRoomReceiver = new LiveRoomBroadcastReceiver(this);
	

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleCommand(intent);
        // Returns the superclass's default restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    private void handleCommand(Intent intent) {

    	if(intent == null) return;
        // A missing cmd_key reads as 0 and falls to the default branch, which does nothing.
        switch (intent.getIntExtra("cmd_key", 0)) {
            case 5://显示直播间通知
                loadAvatarAndNotify(intent);
                break;
            case 6://取消通知
            	cancelNotification();
                break;
            default:
                break;
        }
       
    }
    
    private void loadAvatarAndNotify(Intent intent) {
    	try{
	    	String liveanchorNick = intent.getStringExtra("key_liveanchor_nick");
	        String liveanchorAvatar = intent.getStringExtra("key_liveanchor_avatar");
	        
	        int roomType = intent.getIntExtra("key_room_type", 0);
	        int roomId = intent.getIntExtra("key_room_id", -1);
	        int roomPlat = intent.getIntExtra("key_room_plat",0);
	        
	        // The avatar is requested resized to 100x100, with the last argument passed as 0.
	        String url = ImageUrlUtils.getResizedUrl(liveanchorAvatar, 100, 100, 0);
	        // Loading is asynchronous; the intent travels with the listener, so the notification
	        // is built from the same extras.
	        ImageLoader.getInstance().loadImage(url, new NotificationBitmapListener(this, intent));
    	} catch (Exception e) {
    		// On failure the stack trace is printed and no notification is posted.
    		e.printStackTrace();
    	}
    }

    final void showLiveRoomNotification(Intent intent, Bitmap bitmap) {
    	
    	String liveanchorNick = intent.getStringExtra("key_liveanchor_nick");
        
        int roomType = intent.getIntExtra("key_room_type", 0);
        // The defaults -1, 0 and 0 match those LiveRoomBroadcastReceiver reads, so missing values
        // pass through unchanged.
        int roomId = intent.getIntExtra("key_room_id", -1);
        int roomPlat = intent.getIntExtra("key_room_plat",0);
        
        
    	int iconSmallResId = 2130837679;//通知栏小图标
		// Lollipop and later get a different small-icon resource.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			iconSmallResId = 2130839830;
		}
    	
    	long when = System.currentTimeMillis();
    	
    	String action = "com.netease.vshow.android.NOTIFICATION_START_LIVE_ROOM_BROADCAST";
    	Intent startLiveRoomIntent = new Intent(action);
    	startLiveRoomIntent.putExtra("com.netease.vshow.android.NOTIFICATION_START_LIVE_ROOM_BROADCAST_ROOM_ID_KEY", roomId);
    	startLiveRoomIntent.putExtra("com.netease.vshow.android.NOTIFICATION_START_LIVE_ROOM_BROADCAST_ROOM_TYPE_KEY", roomType);
    	startLiveRoomIntent.putExtra("com.netease.vshow.android.NOTIFICATION_START_LIVE_ROOM_BROADCAST_ROOM_PLAT_KEY", roomPlat);
    	// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
    	// extras, so a tap opens the room from the latest notification.
    	PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, startLiveRoomIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    	
		RemoteViews contentView = new RemoteViews(getApplicationContext().getPackageName(), 2130903407);//直播间通知布局
		
		contentView.setTextViewText(R.id.liveroom_name, StringUtils.unescapeHtml(liveanchorNick));
		contentView.setImageViewBitmap(R.id.avatar, bitmap);
		
		int priority = Notification.PRIORITY_DEFAULT;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
		builder
				.setContent(contentView)
				.setContentIntent(pendingIntent)
				.setWhen(when)
				.setTicker(StringUtils.unescapeHtml(liveanchorNick))
				.setPriority(priority)
				.setOngoing(true)
				.setSmallIcon(iconSmallResId);
		Notification notification = builder.build();
		// Assignment leaves FLAG_ONGOING_EVENT as the only flag. notify and cancel use the same
		// id, so each new notification replaces the previous one.
		notification.flags = notification.FLAG_ONGOING_EVENT;
		
		((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).notify(8192, notification);
    	
    	
    }
    
    /**
     * Removes the notification posted under the shared id, if present.
     */
    private void cancelNotification() {
    	 ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(8192);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        registerLiveRoomReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLiveRoomReceiver();
    }
    
    private void registerLiveRoomReceiver() {
        IntentFilter filter = new IntentFilter("com.netease.vshow.android.NOTIFICATION_START_LIVE_ROOM_BROADCAST");
        // Registered with the context rather than LocalBroadcastManager because the system
        // delivers the PendingIntent broadcast.
        registerReceiver(liveRoomReceiver, filter);
    }
    
    private void unregisterLiveRoomReceiver() {
        // Always non-null, since the field is final and set at construction.
        if (liveRoomReceiver != null)
            unregisterReceiver(liveRoomReceiver);
    }
}
