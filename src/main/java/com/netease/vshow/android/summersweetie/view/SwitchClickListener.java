/*
 * Click handler that flips SwitchSpeakView to the other tab and then calls one of its listener's
 * callbacks. When no listener is set, a click does nothing, not even a tab change.
 */
package com.netease.vshow.android.summersweetie.view;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {
    final SwitchSpeakView switchView;

    SwitchClickListener(SwitchSpeakView switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        if (switchView.listener != null) {
            if (switchView.firstTabSelected) {
                switchView.selectSecondTab();
                switchView.listener.onFirstTabSelected();
            } else {
                switchView.selectFirstTab();
                switchView.listener.onSecondTabSelected();
            }
        }
    }
}
