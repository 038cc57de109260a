package com.netease.vshow.android.change.parser;

import android.view.View;

/**
 * 点击表情按钮
 * 状态一：表情已显示-隐藏表情
 * 状态二：表情未显示，键盘显示-显示表情
 * 状态三：表情未显示，键盘未显示-显示表情
 */
 class EmotionButtonListener implements View.OnClickListener {
    final EmotionKeyboard owner;

    EmotionButtonListener(EmotionKeyboard define) {
        owner = define;
    }
    @Override
    public void onClick(View v) {
        if (owner.emotionView.isShown()) {
            owner.lockContentHeight();
            owner.hideEmotion(true);
            owner.scrollToBottomDelayed();
        } else if (owner.isSoftInputVisible()) {// solid the screen if soft is showing
            owner.lockContentHeight();// lock the content height while soft input is showing
            owner.showEmotion();
            owner.scrollToBottomDelayed();
        } else {
            owner.showEmotion();// keyboard is not showing, there's no need to lock the screen
        }
        // This runs in every branch, so the toggle is shown and onDone fires on each click.
        owner.updateToggle(true);// always update at last
    }
}
