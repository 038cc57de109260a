/*
 * Input listener for the short payment password dialog. Entering a password schedules a
 * ShortPwdEncryptTask after a delay of 200, and that task builds and sends the request through
 * this presenter's request, listener and dialog fields. Confirming instead dismisses the dialog
 * and goes straight to the pay result.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.dialog.InputDialogFragment;
import com.netease.epay.sdk.ui.dialog.InputListener;
import com.netease.epay.sdk.util.DelayedTask;
import com.netease.epay.sdk.util.PayErrorHandler;

public class ShortPayPwdPresenter implements InputListener {
    public ShortPayPwdPresenter(InputDialogFragment dialog) {
        this.dialog = dialog;
    }

    /**
     * One listener is created per presenter and reused for every submission; the task sets its
     * activity before each send.
     */
    IOnResponseListener listener = new ShortPayPwdListener(this);
    InputDialogFragment dialog;
    BaseRequest request;

    @Override
    public void onConfirm() {
        PayState.currentStep = PayState.currentPage;
        dialog.dismissAllowingStateLoss();
        PayErrorHandler.showPayResult((BaseActivity) dialog.getActivity());

    }

    @Override
    public void onInput(String newText) {
        new DelayedTask(200,new ShortPwdEncryptTask(this,newText)).execute();
    }
}
