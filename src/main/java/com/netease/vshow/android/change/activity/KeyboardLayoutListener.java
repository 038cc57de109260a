/*
 * On each global layout of the private-letter screen, this listener measures how much of the root
 * view the visible window frame leaves uncovered. Anything taller than the status bar plus the
 * navigation bar counts as an open keyboard. The loadingHistory flag records the last keyboard
 * state seen. Because of that flag, the list is scrolled to the bottom and the divider toggled
 * only when the state changes.
 */
package com.netease.vshow.android.change.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.netease.vshow.android.change.parser.ScreenInfo;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ChatPrivateLetterActivity activity;

    KeyboardLayoutListener(ChatPrivateLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        activity.binding.getRoot().getWindowVisibleDisplayFrame(rect);
        // Height of the root view not covered by the visible frame, i.e. the soft keyboard plus system bars
        int keyboardHeight = activity.binding.getRoot().getRootView().getHeight() - (rect.bottom - rect.top);
        // The first height seen above the bar total, minus those bars, is stored once in
        // messageCount. Example: root 1920, visible frame 1100, bars 63 and 126 give a gap of 820,
        // and 631 is stored.
        if (activity.messageCount == 0 && keyboardHeight > ScreenInfo.statusBarHeight + ScreenInfo.navigationBarHeight) {
            activity.messageCount = keyboardHeight - ScreenInfo.statusBarHeight - ScreenInfo.navigationBarHeight;
        }
        if (activity.loadingHistory) {
            if (keyboardHeight <= ScreenInfo.statusBarHeight + ScreenInfo.navigationBarHeight) {
                activity.loadingHistory = false;
                activity.binding.chatList.scrollToBottom();
                activity.binding.divider.setVisibility(View.GONE);
            }
        } else if (keyboardHeight > ScreenInfo.statusBarHeight + ScreenInfo.navigationBarHeight) {
            activity.loadingHistory = true;
            activity.binding.chatList.scrollToBottom();
            activity.binding.divider.setVisibility(View.VISIBLE);
        }
    }
}
