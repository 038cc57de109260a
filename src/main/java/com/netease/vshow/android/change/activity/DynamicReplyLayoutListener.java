/*
 * One-shot layout listener that stores mCommonFloatView's top and bottom in px and py, each moved
 * one pixel inward, then unregisters itself.
 */
package com.netease.vshow.android.change.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

class DynamicReplyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DynamicReplyActivity activity;

    DynamicReplyLayoutListener(DynamicReplyActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onGlobalLayout() {
        // E.g. top 200 and bottom 400 give px 201 and py 399.
        activity.px = activity.mCommonFloatView.getTop() + 1;
        activity.py = activity.mCommonFloatView.getBottom() - 1;
        // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean), so older versions use
        // the deprecated method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            activity.mCommonFloatView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            activity.mCommonFloatView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
