/*
 * Mirrors the chat input's focus onto the speak fragment. Gaining focus hides the panel and shows
 * the send button, plus the face button only in speak-on mode. Losing focus hides both buttons.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class SpeakFocusListener implements OnFocusChangeListener {
    final MLLiveSpeakFragment fragment;

    SpeakFocusListener(MLLiveSpeakFragment hostFragment) {
        fragment = hostFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // SpeakTextWatcher.onTextChanged reads this flag to decide whether to update the at
        // button, so typing without focus leaves it alone.
        fragment.speakEnabled = hasFocus;
        if (hasFocus) {
            fragment.panelLayout.setVisibility(View.GONE);
        }
        if (hasFocus) {
            if (!fragment.switchSpeakView.isSpeakOn()) {
                fragment.faceButton.setVisibility(View.GONE);
                fragment.sendButton.setVisibility(View.VISIBLE);
            } else {
                fragment.faceButton.setVisibility(View.VISIBLE);
                fragment.sendButton.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.faceButton.setVisibility(View.GONE);
            fragment.sendButton.setVisibility(View.GONE);
        }
    }
}
