package com.netease.vshow.android.change.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * Stores moveView's position as ratios of the screen width and of the avatar height, then
 * unregisters itself.
 */
class DynamicReplyPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DynamicReplyActivity activity;

    DynamicReplyPositionListener(DynamicReplyActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onGlobalLayout() {
        activity.touchXRatio = (float) activity.moveView.getLeft() / (float)activity.getScreenWidth();
        // A zero avatar height would make this ratio infinite or NaN.
        activity.touchYRatio = (float) (activity.moveView.getTop() - activity.getAvatarTop()) / (float)activity.getAvatarHeight();
        if (Build.VERSION.SDK_INT < 16) {
            activity.moveView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            activity.moveView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
