/*
 * Touch listener for the input field: when a finger lifts while the emotion panel is showing, it
 * swaps the panel for the soft keyboard without resizing the content.
 */
package com.netease.vshow.android.change.parser;

import android.view.MotionEvent;
import android.view.View;

class EditTextTouchListener implements View.OnTouchListener {
    final EmotionKeyboard owner;

    EditTextTouchListener(EmotionKeyboard define) {
        owner = define;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (owner.emotionView.isShown()) {
                owner.lockContentHeight();// hide emotion and stable content height first
                owner.hideEmotion(true);
                owner.scrollToBottomDelayed();
            }
        }
        // Runs on every touch action, not only on lifts. Returning false leaves the event
        // unconsumed, so the EditText still handles it.
        owner.updateToggle(true);
        return false;
    }
}
