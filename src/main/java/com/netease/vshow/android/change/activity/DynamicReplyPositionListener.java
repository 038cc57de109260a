/*
 * One-shot layout listener that stores mvParent's position as ratios, then removes itself: left
 * over screen width in ratioX, and top minus getCoverTop over getCoverHeight in ratioY.
 */
package com.netease.vshow.android.change.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

class DynamicReplyPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DynamicReplyActivity activity;

    DynamicReplyPositionListener(DynamicReplyActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onGlobalLayout() {
        // The float casts avoid integer division; e.g. left 270 on a 1080 px wide screen gives
        // 0.25.
        activity.ratioX = (float) activity.mvParent.getLeft() / (float)activity.getScreenWidth();
        activity.ratioY = (float) (activity.mvParent.getTop() - activity.getCoverTop()) / (float)activity.getCoverHeight();
        // Devices below API 16 only have the deprecated removal method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            activity.mvParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            activity.mvParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
