/*
 * Reacts to the speak switch, and each change logs a tracking event. Switching off rebinds the
 * fragment's views and hides the face button. Switching on refreshes the hint and shows the face
 * button. Either button change happens only while the chat input has focus, which matches
 * SpeakFocusListener.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.view.View;

import com.netease.vshow.android.mobilelive.json.LiveEventTracker;
import com.netease.vshow.android.mobilelive.view.SwitchListener;

class SpeakKeyboardCallback implements SwitchListener {
    final MLLiveSpeakFragment fragment;

    SpeakKeyboardCallback(MLLiveSpeakFragment hostFragment) {
        fragment = hostFragment;
    }

    @Override
    public void onSwitchOff() {
        LiveEventTracker.trackRadioSwitch();
        fragment.bindViews();
        if (fragment.chatInput.isFocused())
            fragment.faceButton.setVisibility(View.GONE);
    }

    @Override
    public void onSwitchOn() {
        LiveEventTracker.trackChatSwitch();
        fragment.refreshHint();
        if (fragment.chatInput.isFocused())
            fragment.faceButton.setVisibility(View.VISIBLE);
    }
}
