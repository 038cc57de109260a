/*
 * Static cache of display values that refresh fills and other code reads as plain public fields;
 * applyTo only calls refresh. refresh takes the usable size from getMetrics and the full size from
 * getRealSize, and their gap along one axis sets heightDiff, which hasNavBar, defaultTheme and
 * fullScreen then follow.
 */
package com.netease.vshow.android.laixiu.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Screen size, orientation and navigation bar height of the current activity; refreshed as each
 * laixiu screen is created and started.
 */
public class ScreenMetrics {
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Portrait until the first refresh.
     */
    public static int orientation = Configuration.ORIENTATION_PORTRAIT;
    /** Height of the navigation bar: the real display height minus the usable one. */
    public static int heightDiff;
    public static boolean hasNavBar;
    /** Navigation bar height used as bottom margin when the window reaches under the bar. */
    public static int defaultTheme;
    /** True when the window lays out under the navigation bar. */
    public static boolean fullScreen;

    public static void applyTo(Activity activity) {
        refresh(activity);
    }

    public static void refresh(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        orientation = activity.getResources().getConfiguration().orientation;
        Point real = new Point();
        // getRealSize needs API 17; on older systems the real size is taken to be the usable size,
        // so heightDiff comes out 0 and no bar is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(real);
        } else {
            real.set(screenWidth, screenHeight);
        }
        // In landscape the width gap is measured, in portrait the height gap; e.g. portrait real
        // 1080x1920 with usable 1080x1794 gives 126. Math.max keeps the value from going negative.
        heightDiff = orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Math.max(0, real.x - screenWidth) : Math.max(0, real.y - screenHeight);
        hasNavBar = heightDiff > 0;
        defaultTheme = heightDiff;
        // Needs API 19 as well as a gap above zero.
        fullScreen = hasNavBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
