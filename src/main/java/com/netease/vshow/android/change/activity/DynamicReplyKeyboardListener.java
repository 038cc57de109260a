/*
 * Global layout listener that detects the soft keyboard by comparing the root view height with
 * rlContainer's height. When the gap exceeds the navigation bar plus status bar heights, it swaps
 * the reply bar for the edit area and copies the outer text into the inner field. Otherwise it
 * shows the reply bar again.
 */
package com.netease.vshow.android.change.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.netease.vshow.android.change.parser.ScreenInfo;

class DynamicReplyKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DynamicReplyActivity activity;

    DynamicReplyKeyboardListener(DynamicReplyActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onGlobalLayout() {
        int i = activity.rlContainer.getRootView().getHeight();
        int j = activity.rlContainer.getHeight();
        // E.g. root 1920, container 1100 and bars of 144 and 72 give a gap of 820 > 216, so the
        // keyboard counts as open.
        if (i - j > ScreenInfo.navigationBarHeight + ScreenInfo.statusBarHeight) {
            activity.mRlReply.setVisibility(View.GONE);
            activity.rlEdit.setVisibility(View.VISIBLE);
            // Only non-empty text is copied, so an empty outer field does not clear the inner one.
            if (!TextUtils.isEmpty(activity.tvContentOuter.getText())) {
                activity.tvContentInner.setText(activity.tvContentOuter.getText());
            }
        } else {
            activity.rlEdit.setVisibility(View.GONE);
            activity.mRlReply.setVisibility(View.VISIBLE);
        }
    }
}
