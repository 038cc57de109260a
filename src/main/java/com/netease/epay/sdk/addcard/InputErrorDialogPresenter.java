/*
 * Shows an error message in an ErrorDialog, and the error code decides what confirming does. Codes
 * 040012, 040018, 080003 and 060023 end the activity with that code and message. INPUT_ERROR, the
 * code WithdrawPresenter sends through showMessageDialog for rejected amounts, resets the amount
 * field. Any other code only dismisses the dialog.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.ui.activity.DepositWithdrawActivity;
import com.netease.epay.sdk.ui.dialog.ErrorDialog;
import com.netease.epay.sdk.ui.dialog.ErrorDialogListener;
import com.netease.epay.sdk.util.SdkUtils;

public class InputErrorDialogPresenter implements ErrorDialogListener {
    private ErrorDialog dialog;
    private String errorCode;
    private String errorMessage;


    public InputErrorDialogPresenter(ErrorDialog dialog, String errorCode, String errorMessage) {
        this.dialog = dialog;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        dialog.setMessage(errorMessage);
    }

    @Override
    public void onConfirm() {
        dialog.dismissAllowingStateLoss();
        // The INPUT_ERROR branch casts the host to DepositWithdrawActivity, so that code may only
        // be raised from that activity.
        if ("040012".equals(errorCode) || "040018".equals(errorCode) || "080003".equals(errorCode)
                || "060023".equals(errorCode)) {
            SdkUtils.finishWithError(dialog.getActivity(), errorCode, errorMessage);
        } else if ("INPUT_ERROR".equals(errorCode)) {
            ((DepositWithdrawActivity)dialog.getActivity()).resetAmountInput();
        }
    }
}
