/*
 * Each run empties the input field of the EmojiInputFragment it was built with.
 */
package com.netease.vshow.android.fragment;

class ClearTextRunnable implements Runnable {

    ClearTextRunnable(EmojiInputFragment messageInputFragment) {
        fragment = messageInputFragment;
    }

    @Override
    public void run() {
        fragment.inputField.setText("");
    }

    final EmojiInputFragment fragment;
}
