/*
 * Toggle click handler that closes whichever input is open, the emotion panel or the keyboard, and
 * then hides the toggle.
 */
package com.netease.vshow.android.change.parser;

import android.view.View;

 class ToggleButtonListener implements View.OnClickListener {
    final EmotionKeyboard owner;

    ToggleButtonListener(EmotionKeyboard define) {
        owner = define;
    }

    @Override
    public void onClick(View v) {
        if (owner.emotionView.isShown()) { //表情
            // Passing false skips refocusing the field, so the keyboard does not reopen.
            owner.hideEmotion(false);
            owner.toggleView.setVisibility(View.GONE);
        } else{ //键盘
            owner.hideSoftInput();
            owner.toggleView.setVisibility(View.GONE);
        }
    }
}
