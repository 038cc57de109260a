/*
 * Two static overloads, one for a literal string and one for a string resource id; both build a
 * short-duration CustomToast and show it at once.
 */
package com.netease.vshow.android.laixiu.util;

import android.content.Context;
import android.widget.Toast;

import com.netease.vshow.android.laixiu.view.CustomToast;

/**
 * Short toasts through CustomToast, by text or string resource.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        CustomToast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        CustomToast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
