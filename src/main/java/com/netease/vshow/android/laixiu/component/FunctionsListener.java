/*
 * Bridges speak-switch events to a LiveFunctionsComponent: turning speaking on resets the input
 * hint, and turning it off clears the speak-to target.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.laixiu.entity.SpeaktoUser;
import com.netease.vshow.android.laixiu.view.SwitchSpeakListener;

class FunctionsListener implements SwitchSpeakListener {
    final LiveFunctionsComponent component;

    FunctionsListener(LiveFunctionsComponent component) {
        this.component = component;
    }

    @Override
    public void onSpeakOn() {
        component.resetHint();
    }

    @Override
    public void onSpeakOff() {
        // The cast makes the null argument resolve to the setSpeakTo overload that takes a
        // SpeaktoUser.
        component.setSpeakTo((SpeaktoUser) null);
    }
}
