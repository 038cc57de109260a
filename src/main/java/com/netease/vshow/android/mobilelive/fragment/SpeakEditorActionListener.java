/*
 * When the keyboard reports IME_NULL, as an Enter key does, it sends the group chat message and
 * clears the input 10 ms later through ClearInputRunnable.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class SpeakEditorActionListener implements OnEditorActionListener {
    final MLLiveSpeakFragment fragment;

    SpeakEditorActionListener(MLLiveSpeakFragment hostFragment) {
        fragment = hostFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_NULL) {
            fragment.sendGroupChatMessage();

            // A Handler created this way binds to the calling thread's looper, so the clear runs
            // on that thread after this callback returns.
            Handler handler = new Handler();
            // 延迟0.01秒
            handler.postDelayed(new ClearInputRunnable(this), 10);
        }
        // Returning false leaves the event to the default editor handling.
        return false;
    }
}
