/*
 * Receives the two notifications SwitchSpeakClickListener sends when the switch is tapped.
 */
package com.netease.vshow.android.laixiu.view;

public interface SwitchSpeakListener {

    void onSpeakOn();

    void onSpeakOff();
}
