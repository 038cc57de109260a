/*
 * Fills the static screen fields when init runs; until then they hold zero or false. It reads the
 * usable size from display metrics and the full physical size from the display. The difference
 * between the two is treated as the navigation bar.
 */
package com.netease.vshow.android.change.parser;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.netease.vshow.android.laixiu.util.Logger;

public class ScreenInfo {
    public static int screenWidth;
    public static int screenHeight;
    public static int orientation;
    public static int statusBarHeight;
    public static boolean hasNavigationBar = false;
    public static int navigationBarHeight = 0;
    public static int navigationBarWidth = 0;
    public static int realWidth;
    public static int realHeight;

    private static int getSystemDimension(Resources resource, String motifName) {
        int resourceId = resource.getIdentifier(motifName, "dimen", "android");
        // Returns 0 when the platform has no such dimension.
        return resourceId > 0 ? resource.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 初始化屏幕尺寸、方向、状态栏及导航栏参数
     */
    public static void init(Context mContext) {
        Resources res = mContext.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Orientation is worked out from width versus height, not read from the configuration.
        if (screenWidth > screenHeight) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        }
        statusBarHeight = getSystemDimension(res, "status_bar_height");
        try {
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();

            // getRealSize is called by reflection on API 14 to 16 and directly from API 17. On
            // older releases the point stays 0 by 0, and the fallbacks below use the usable size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Display.class.getMethod("getRealSize", Point.class).invoke(display, point);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(point);
            }
            realWidth = point.x;
            realHeight = point.y;

        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        // Swaps the real dimensions when they are reported in portrait order while the usable size
        // is landscape, so both pairs share one orientation.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && realWidth < realHeight) {
            int realWidthTmp = realWidth;
            realWidth = realHeight;
            realHeight = realWidthTmp;
        }
        if (realWidth <= 0) {
            realWidth = screenWidth;
        }
        if (realHeight <= 0) {
            realHeight = screenHeight;
        }
        navigationBarWidth = realWidth - screenWidth;
        // For example, a usable size of 1080 by 1794 and a real size of 1080 by 1920 give a
        // navigation bar 126 pixels tall and 0 wide.
        navigationBarHeight = realHeight - screenHeight;

        hasNavigationBar = navigationBarWidth > 0 || navigationBarHeight > 0;
    }
}
