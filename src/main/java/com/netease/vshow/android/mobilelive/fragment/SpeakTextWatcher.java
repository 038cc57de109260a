/*
 * Caps the chat input at 200 characters, cutting any excess and showing a notice. In speak-on mode
 * it shows the at button only while the input is empty and a speak-to user is set.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.netease.vshow.android.R;

class SpeakTextWatcher implements TextWatcher {
    private final int maxLength;
    final MLLiveSpeakFragment fragment;

    SpeakTextWatcher(MLLiveSpeakFragment hostFragment) {
        fragment = hostFragment;
        maxLength = 200;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // Deletes from 200 to the end; for example, a 230-character paste loses its last 30.
            // The delete fires this watcher again, where the length check no longer passes.
            s.delete(maxLength, s.length());
            Toast.makeText(fragment.getActivity(), R.string.livesay_maxlength, Toast.LENGTH_SHORT).show();
        }
        // Runs regardless of focus, unlike onTextChanged, so clearing the text by code still
        // restores the at button.
        if (fragment.switchSpeakView.isSpeakOn()) {
            if (TextUtils.isEmpty(s) && fragment.roomActivity.getSpeakToUser() != null)
                fragment.atButton.setVisibility(View.VISIBLE);
            else {
                fragment.atButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Same at-button rule as afterTextChanged, but only while speakEnabled is set, which
        // SpeakFocusListener ties to input focus.
        if (fragment.speakEnabled && fragment.switchSpeakView.isSpeakOn()) {
            if (TextUtils.isEmpty(s) && fragment.roomActivity.getSpeakToUser() != null) {
                fragment.atButton.setVisibility(View.VISIBLE);
            } else {
                fragment.atButton.setVisibility(View.GONE);
            }
        }
    }
}
