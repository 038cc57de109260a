/*
 * Shows short toasts and ignores a null context or empty text; showToast is only another name for
 * show.
 */
package com.netease.epay.sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短提示；空文案或没有上下文时不显示
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
