/*
 * Converts dp to pixels using the screen density and adds 0.5 before truncating, to round. For
 * example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
 */
package com.netease.epay.sdk.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
