/*
 * Toggles the speak switch on click: when speakOn is set it selects the off tab and calls
 * onSpeakOn, otherwise it selects the on tab and calls onSpeakOff. Without a listener nothing
 * changes, not even the tab.
 */
package com.netease.vshow.android.laixiu.view;

import android.view.View;

class SwitchSpeakClickListener implements View.OnClickListener {
    final SwitchSpeakView switchView;

    SwitchSpeakClickListener(SwitchSpeakView view) {
        switchView = view;
    }

    @Override
    public void onClick(View v) {
        if (switchView.stateListener != null) {
            if (switchView.speakOn) {
                switchView.selectOffTab();
                switchView.stateListener.onSpeakOn();
            } else {
                switchView.selectOnTab();
                switchView.stateListener.onSpeakOff();
            }
        }
    }
}
