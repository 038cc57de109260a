/*
 * Watches layout passes of an EmotionKeyboard panel's window to track whether the soft keyboard is
 * up. Each pass measures how much of the decor view lies outside the visible frame and compares
 * that with the bar heights from ScreenInfo. When the keyboard goes away while the emotion view is
 * not shown, it calls panel.hideEmotion(false).
 */
package com.netease.vshow.android.change.parser;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set once, from the first pass that finds the keyboard up. A value of 0 means it has not been
     * measured yet.
     */
    private int keyboardHeight;
    /**
     * The last seen state, so hideEmotion runs only on a change from shown to hidden.
     */
    private boolean keyboardShown;
    final EmotionKeyboard panel;

    KeyboardLayoutListener( EmotionKeyboard panel ) {

        this.panel = panel;
    }

    @Override
    public void onGlobalLayout() {

        Rect localRect = new Rect();
        panel.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame( localRect );
        int decorHeight = panel.activity.getWindow().getDecorView().getHeight();
        // part of the window not covered by the visible frame; more than the system bars means the keyboard is up
        int hiddenHeight = decorHeight - ( localRect.bottom - localRect.top );
        if ( ( keyboardHeight == 0 ) && ( hiddenHeight > ( ScreenInfo.statusBarHeight + ScreenInfo.navigationBarHeight ) ) ) {
            keyboardHeight = ( hiddenHeight - ( ScreenInfo.statusBarHeight + ScreenInfo.navigationBarHeight ) );
        }
        // Only a change in state acts; repeated passes in the same state do nothing.
        if ( keyboardShown ) {
            if ( hiddenHeight <= ( ScreenInfo.statusBarHeight + ScreenInfo.navigationBarHeight ) ) {
                keyboardShown = false;
                if ( !panel.emotionView.isShown() ) {
                    panel.hideEmotion( false );
                }
            }
        } else if ( hiddenHeight > ( ScreenInfo.statusBarHeight + ScreenInfo.navigationBarHeight ) ) {
            keyboardShown = true;
        }
    }
}
