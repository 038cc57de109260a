/*
 * Colors one activity's status bar: the color is stored first and is applied only when tinting is
 * enabled on Lollipop or later.
 */
package com.netease.epay.sdk.util;

import android.app.Activity;
import android.os.Build;

/**
 * 沉浸式状态栏的着色
 */
public class StatusBarHelper {
    private final Activity activity;
    private int tintColor;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintColor(int color) {
        tintColor = color;
    }

    /**
     * Call setStatusBarTintColor first, otherwise the default 0 (transparent) is applied. Passing
     * false leaves an already applied color unchanged.
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(tintColor);
        }
    }
}
