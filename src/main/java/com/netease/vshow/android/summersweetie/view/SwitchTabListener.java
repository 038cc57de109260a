/*
 * Callbacks that SwitchSpeakView's click handler invokes when the selected tab toggles.
 */
package com.netease.vshow.android.summersweetie.view;

public interface SwitchTabListener {
    void onFirstTabSelected();

    void onSecondTabSelected();
}
