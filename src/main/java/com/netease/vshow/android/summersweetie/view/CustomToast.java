/*
 * Shows a message in a toast-style window across the top of the screen for a set time. The
 * constructor inflates the layout into a platform Toast only to obtain its view, then builds
 * full-width window parameters. show adds that view directly through the WindowManager and posts a
 * ToastHideTask after the duration. That task sends message 0 back to ToastHandler, which removes
 * the view. The handler is created with the object, so it runs on the looper of the thread that
 * constructs the toast.
 */
package com.netease.vshow.android.summersweetie.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.SystemUtil;

public class CustomToast {
    private TextView messageText;
    private WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;
    View toastView;
    /**
     * This default is always overwritten by the constructor's time argument.
     */
    private long duration = 2500;

    @SuppressLint("HandlerLeak")
    Handler handler = new ToastHandler(this);

    private CustomToast(Context context, String message, long time) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        android.widget.Toast toast = new android.widget.Toast(context);
        toast.setDuration(android.widget.Toast.LENGTH_LONG);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.custom_token_toast, null);
        messageText = (TextView) v.findViewById(R.id.toast_msg);
        messageText.setText(message);
        // Setting the text to the screen width lets the message span the whole window.
        messageText.setWidth(SystemUtil.getScreenWidth(context));
        toast.setView(v);
        toastView = toast.getView();
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.MyToast;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.setTitle("Toast");
        // Not focusable and not touchable, so touches and key input pass through to the windows
        // below while the message shows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // Pinned to the top edge and stretched horizontally; y of 0 adds no vertical offset.
        layoutParams.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
        layoutParams.y = 0;
        this.duration = time;
    }

    public static CustomToast makeText(Context context, int resId, int duration) {
        String cs = context.getResources().getString(resId);
        return makeText(context, cs, duration);

    }

    public static CustomToast makeText(Context context, String text, int duration) {
        // LENGTH_SHORT maps to 2500 ms; LENGTH_LONG and any other value keep 3500 ms.
        long time = 3500;
        switch (duration) {
        case android.widget.Toast.LENGTH_SHORT:
            time = 2500;
            break;
        default:
            break;
        }
        return makeText(context, text, true, time);
    }

    public static CustomToast makeText(Context mContext, String text, boolean animation, long duration) {
        // The window manager and inflater are obtained from the application context, not the
        // caller's context.
        return new CustomToast(mContext.getApplicationContext(), text, duration);
    }

    public void show() {
        windowManager.addView(toastView, layoutParams);
        // The delay is the duration in milliseconds, counted from when the view is added.
        handler.postDelayed(new ToastHideTask(this), duration);
    }

}
