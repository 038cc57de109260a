/*
 * Keyboard action listener for the private chat input that sends the message when the IME Send
 * action fires and no send is in flight.
 */
package com.netease.vshow.android.change.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SendEditorActionListener implements TextView.OnEditorActionListener {

    final ChatPrivateLetterActivity activity;

    SendEditorActionListener(ChatPrivateLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
        if (actionId == EditorInfo.IME_ACTION_SEND && !activity.sending) {
            activity.sendMessage();
        }
        // Returning true consumes every editor action, Send or not, so the keyboard's default
        // handling of the action is skipped.
        return true;
    }
}
