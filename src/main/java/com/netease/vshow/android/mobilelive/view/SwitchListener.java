/*
 * Callbacks fired after a speak switch view changes to on or off.
 */
package com.netease.vshow.android.mobilelive.view;

public interface SwitchListener {
	void onSwitchOn();
	void onSwitchOff();
}
