/*
 * Callback receiving a single int whenever the keyboard state changes.
 */
package com.netease.vshow.android.view;

public interface KeyboardStateListener {

    public void onKeyboardStateChanged(int value);
}
