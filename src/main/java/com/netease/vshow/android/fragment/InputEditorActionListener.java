/*
 * Sends the chat message through ChatEmojiFragment.sendMessage when the editor action is IME_NULL,
 * which is the id reported for the Enter key.
 */
package com.netease.vshow.android.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class InputEditorActionListener implements TextView.OnEditorActionListener {
    final ChatEmojiFragment fragment;

    InputEditorActionListener(ChatEmojiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_NULL) {
            String s = this.fragment.inputText.getText().toString();
            this.fragment.sendMessage();
        }
        // Returning false leaves the event unconsumed, so the default handling still runs after
        // the send.
        return false;
    }

}
