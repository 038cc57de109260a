/*
 * Receives the right and left button clicks of TwoButtonMessageFragment.
 */
package com.netease.epay.sdk.ui.dialog;

public interface TwoButtonListener {
    void onRightClick();

    void onLeftClick();
}
