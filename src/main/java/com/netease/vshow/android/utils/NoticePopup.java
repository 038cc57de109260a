/*
 * Shows a notice popup in a window added through WindowManager, built from a JSON message. All
 * state is static and shared across calls: the window manager, layout params and popup view. show
 * reads the message, prepares the params and view once, and posts a FloatViewTask to the handler
 * to display it. startTimer and stopTimer manage a single 500 ms repeating NoticeTimerTask.
 * isAppInBackground reports whether another app's activity is on top.
 */
package com.netease.vshow.android.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.netease.vshow.android.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticePopup {

    /**
     * Static view state is created on the first show and reused by every later call.
     */
    static WindowManager windowManager;
    static WindowManager.LayoutParams layoutParams ;
    static View popupView ;
    private static Timer timer = null;
    private static TimerTask timerTask = null;


    static boolean isVisible = false;
    static boolean isDismissed = false;

    public static void show(Context context, JSONObject object, Handler mHandler) throws JSONException {

        // getLong and getString throw JSONException for a missing timestamp, content, title or
        // expire. show declares this, so the caller must handle it.
        long timestamp = object.getLong("timestamp");
        DateUtils.formatDateMillis(timestamp,"HH:mm");
        String content  = object.getString("content");
        String title = object.getString("title");
        String link = null;
        // A null or absent link falls back to a fixed default address.
        if (object.isNull("link")) {
            link  = "http://www.liveshow.example";
        } else {
            link = object.getString("link");
        }

        String measure = object.getString("expire");
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Params are built only once. Later calls keep the height taken from the first call's
        // context resources.
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = 2002;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    |WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            layoutParams.format = PixelFormat.TRANSLUCENT;


            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.noticePopupHeight);
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
        }
        // The view is inflated once, with the first caller's context, and reused for every notice.
        if (popupView == null) {
            popupView = LayoutInflater.from(context).inflate(R.layout.v3_notice_popup,null);
        }

        FloatViewTask floatView = new FloatViewTask(title,content,measure,context,link,mHandler);
        // Posting to the handler runs the display work on that handler's thread rather than the
        // caller's.
        mHandler.post(floatView);
    }


    public  static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        // Returns true only when the list is non-empty and the top activity belongs to another
        // package. An empty list gives false.
        if (!rti.isEmpty() && !rti.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
            return true;
        }
        return false;
    }


    static void startTimer(Context context, Handler mHandler) {
        // Any running task and timer are cancelled first, so repeated calls leave exactly one
        // NoticeTimerTask scheduled.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Daemon timer, so it does not keep the process alive. The first run comes after 500 ms,
        // then every 500 ms.
        timer = new Timer(true);
        timerTask = new NoticeTimerTask(mHandler, context);
        timer.schedule(timerTask, 500, 500);
    }

    static void stopTimer() {
        // Each part is checked for null, so calling this when nothing is scheduled does nothing.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }



}
