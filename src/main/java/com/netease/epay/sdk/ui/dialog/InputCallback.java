/*
 * After a delay, stores the held value in the input dialog before notifying its listener, so the
 * value is already in place when onConfirm runs, then marks the keyboard hidden and redraws the
 * dialog's view.
 */
package com.netease.epay.sdk.ui.dialog;

import com.netease.epay.sdk.util.DeviceRegisterCallbackBase;

class InputCallback implements DeviceRegisterCallbackBase {
    final InputDialogFragment owner;

    final String value;

    InputCallback(InputDialogFragment owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onDelayFinished() {
        owner.inputValue = value;
        owner.listener.onConfirm();
        owner.keyboardShown = false;
        owner.updateView(owner.getView());
    }
}
