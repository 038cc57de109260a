/*
 * Handles the password input dialog of the add-card flow. On input it encodes the text with
 * PasswordEncoder and posts it inside an AddCardEvent. On input or confirm it sets the current
 * step back to the current page and dismisses the dialog, allowing state loss.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.event.AddCardEvent;
import com.netease.epay.sdk.ui.dialog.InputDialogFragment;
import com.netease.epay.sdk.ui.dialog.InputListener;
import com.netease.epay.sdk.util.PasswordEncoder;

import de.greenrobot.event.EventBus;

public class PayDialogCallback implements InputListener {
    private InputDialogFragment dialog;

    public PayDialogCallback(InputDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        PayState.currentStep = PayState.currentPage;
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onInput(String newText) {
        PayState.currentStep = PayState.currentPage;
        // Only the encoded form is posted; the plain text goes no further than the encoder.
        EventBus.getDefault().post(new AddCardEvent(true, new PasswordEncoder().encode(newText)));
        dialog.dismissAllowingStateLoss();
    }
}
