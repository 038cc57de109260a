/*
 * Sends the emoji input fragment's text when the editor reports IME_ACTION_UNSPECIFIED, and
 * returns false so the TextView's default editor-action handling still runs.
 */
package com.netease.vshow.android.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ChatEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Fragment whose input field and send method the listener drives; the listener only calls into
     * it.
     */
    final EmojiInputFragment fragment;

    ChatEditorActionListener(EmojiInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // IME_ACTION_UNSPECIFIED is the code hardware Enter reports, so pressing Enter sends the
        // input.
        if(actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            this.fragment.inputField.getText().toString();
            this.fragment.sendInputText();
        }

        // Returning false in every case leaves the event unconsumed, including after a send.
        return false;
    }
}
