/*
 * Delayed-task callback that keeps asking the input method manager to show the soft keyboard for
 * one view until the request succeeds. It shares the owner's keyboardShown flag, and the loop
 * stops as soon as that flag is true.
 */
package com.netease.epay.sdk.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.netease.epay.sdk.util.DeviceRegisterCallbackBase;

class KeyboardRetry implements DeviceRegisterCallbackBase {
    final RiskDialogFragment owner;
    final View view;

    KeyboardRetry(RiskDialogFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onDelayFinished() {
        // Makes at most 16 tries (i runs from 0 to 15). A detached fragment or a missing service
        // sets the flag, which ends the loop.
        for (int i = 0; !owner.keyboardShown && i <= 15; i++) {
            if (owner.getActivity() == null || owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) == null) {
                owner.keyboardShown = true;
            } else {
                InputMethodManager imm = (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                owner.keyboardShown = imm.showSoftInput(view, 0);
            }
        }
    }
}
