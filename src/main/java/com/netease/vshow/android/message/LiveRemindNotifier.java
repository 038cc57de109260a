/*
 * Builds and posts the live-room reminder notification once its image has loaded; failed or
 * cancelled loads post nothing. The processed bitmap goes into a custom RemoteViews layout with
 * the time and names. Tapping opens either the live room directly or the home screen with the room
 * details, depending on whether HomeMainActivity is running. The notification id 12288 is fixed,
 * so a new reminder replaces the previous one.
 */
package com.netease.vshow.android.message;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.activity.HomeMainActivity;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.SystemUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LiveRemindNotifier implements ImageLoadingListener {
    final MessageDispatcher owner;
    final int roomId;
    final int roomType;
    final long time;
    final String fromNick;
    final String toNick;
    final String userName;

    LiveRemindNotifier(MessageDispatcher owner, int roomId, int roomType, long time, String fromNick, String toNick, String userName) {
        this.owner = owner;
        this.roomId = roomId;
        this.roomType = roomType;
        this.time = time;
        this.fromNick = fromNick;
        this.toNick = toNick;
        this.userName = userName;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Bitmap bitmap = ImageUrlUtils.processBitmap(loadedImage);
        // Chooses the tap target: with the home activity running, the intent goes straight to the
        // room; otherwise the home activity starts with roomId and roomType extras. Both intents
        // set isFromLiveRemind.
        boolean isMainActivityExist = SystemUtil.isActivityRunning(owner.context, HomeMainActivity.class);
        Logger.logDebugWithTag("ansen", "isMainActivityExist----->" + isMainActivityExist);
        Intent jumpIntent;
        Logger.logDebugWithTag("ansen", "test----->1");
        if (isMainActivityExist) {
            Logger.logDebugWithTag("ansen", "test----->2");
            jumpIntent = ActivityNavigator.buildLiveRoomIntent(owner.context, this.roomId, roomType, 0);
            jumpIntent.putExtra("isFromLiveRemind",true);
        } else {
            Logger.logDebugWithTag("ansen", "test----->3****"+this.roomId);
            jumpIntent = new Intent(owner.context, HomeMainActivity.class);
            jumpIntent.putExtra("roomId",this.roomId);
            jumpIntent.putExtra("roomType",roomType);
            jumpIntent.putExtra("isFromLiveRemind",true);
        }
        // Request code 1 with FLAG_UPDATE_CURRENT makes each reminder overwrite the extras of the
        // previous pending intent, matching the single notification id.
        PendingIntent pi = PendingIntent.getActivity(owner.context, 1,
                jumpIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notif = new Notification();
        notif.icon = R.drawable.icon_notif;
        notif.tickerText = owner.context.getResources().getString(R.string.tip_enter_live_room);
        notif.when = System.currentTimeMillis();
        // Removed from the tray when tapped; plays the default sound.
        notif.flags = Notification.FLAG_AUTO_CANCEL;
        notif.defaults = Notification.DEFAULT_SOUND;
        RemoteViews r = new RemoteViews(owner.context.getPackageName(), R.layout.notif_message);
        r.setImageViewBitmap(R.id.icon, bitmap);
        r.setTextViewText(R.id.time, DateUtils.formatDateMillis(time, "HH:mm"));
        // If either nick is missing, shows the generic enter-room line and the unescaped userName
        // followed by the enter-room suffix; otherwise shows the two nicks as given.
        if (fromNick == null || toNick == null) {
            r.setTextViewText(R.id.from, owner.context.getResources().getString(R.string.tip_enter_live_room));
            r.setTextViewText(R.id.to, StringUtils.unescapeHtml(userName) + owner.context.getResources().getString(R.string.live_remind_content_enter_live_room));
        } else {
            r.setTextViewText(R.id.from, fromNick);
            r.setTextViewText(R.id.to, toNick);
        }
        notif.contentView = r;
        notif.contentIntent = pi;
        owner.notificationManager.notify(12288, notif);
        // Recycles the processed bitmap after notify, skipping it when null or already recycled.
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
