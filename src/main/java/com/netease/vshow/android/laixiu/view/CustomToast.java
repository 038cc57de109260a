/*
 * Shows a toast-styled message by adding a view directly to the WindowManager, which lets it span
 * the full screen width at the top. A Toast is built only to host the inflated layout. show adds
 * its view and posts ToastHideTask, which messages ToastHandler to remove the view on the
 * handler's thread after the duration.
 */
package com.netease.vshow.android.laixiu.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.SystemUtil;

public class CustomToast {

    private TextView messageView;

    WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    View toastView;

    private long durationMs = 2500;

    /**
     * Created during construction, so it binds to the constructing thread's Looper; that thread
     * must have one, and the removal runs there.
     */
    @SuppressLint("HandlerLeak")
	Handler handler = new ToastHandler(this);

	private CustomToast(Context context, String text, long duration) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // get layout
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_message, null);
        messageView = (TextView) v.findViewById(R.id.toast_message);
        messageView.setText(text);
        messageView.setWidth(SystemUtil.getScreenWidth(context));
        toast.setView(v);
        toastView = toast.getView();
        // set window layout
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.ToastWindowAnimation;
        // TYPE_TOAST window that takes neither focus nor touches, so input reaches the app beneath
        // while it shows.
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.setTitle("Toast");
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
        layoutParams.y = 0;

        durationMs = duration;
    }

    public static CustomToast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getString(resId), duration);
    }

    public static CustomToast makeText(Context context, String text, int duration) {
        // Any duration other than the two Toast constants falls back to 3500 ms.
        long time = 3500;
        switch (duration) {
            case Toast.LENGTH_SHORT:
                time = 2500;
                break;
            case Toast.LENGTH_LONG:
                time = 3500;
                break;
        }
        return create(context, text, true, time);
    }

    public static CustomToast create(Context context, String text, boolean cancelable, long duration) {
        // Uses the application context, so the window and inflated view are not tied to a
        // short-lived Activity.
        return new CustomToast(context.getApplicationContext(), text, duration);
    }

    public void show() {
        // Each show adds the view once and schedules exactly one removal after durationMs.
        windowManager.addView(toastView, layoutParams);
        handler.postDelayed(new ToastHideTask(this), durationMs);
    }
}
