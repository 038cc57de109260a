package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.ui.dialog.DialogAction;
import com.netease.epay.sdk.ui.dialog.ErrorDialog;
import com.netease.epay.sdk.util.SdkUtils;

/**
 * Dialog action that shows the message and, on action, finishes with the given code and message.
 */
public class PendingDialogAction implements DialogAction {

    private ErrorDialog dialogView;
    private String title, message;

    public PendingDialogAction(ErrorDialog view, String code, String message) {
        this.dialogView = view;
        // The code is stored as title and passed to finishWithError as the error code.
        this.title = code;
        this.message = message;
        // The message is set on the dialog at construction, not when the action runs.
        view.setMessage(message);
    }

    @Override
    public void onAction() {
        SdkUtils.finishWithError(dialogView.getActivity(), title, message);
    }
}
