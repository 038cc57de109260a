/*
 * Links an ErrorDialog to a ResponseHandler. The dialog shows the handler's errorMessage, and
 * confirming clears the static ErrorDialog.current, then hands the dialog's activity to the
 * handler's onErrorConfirmed.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.dialog.ErrorDialog;
import com.netease.epay.sdk.ui.dialog.ErrorDialogListener;
import com.netease.epay.sdk.util.ResponseHandler;

public class ConfirmDialogPresenter implements ErrorDialogListener {
    private ErrorDialog dialog;
    private ResponseHandler callback;

    public ConfirmDialogPresenter(ErrorDialog dialog, ResponseHandler callback) {
        this.dialog = dialog;
        this.callback = callback;
        initTitle();
    }

    private void initTitle() {
        dialog.setMessage(callback.errorMessage);
    }

    @Override
    public void onConfirm() {
        // Cleared first, so the static reference no longer points at this dialog when the callback
        // runs.
        ErrorDialog.current = null;
        // The cast requires the dialog to be hosted by a BaseActivity.
        callback.onErrorConfirmed((BaseActivity) dialog.getActivity());
    }
}
