/*
 * Drives a two-button confirmation dialog for leaving the flow. The left button only closes the
 * dialog. The right button closes it and finishes the hosting activity with code -100 for a manual
 * user exit.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.ui.dialog.TwoButtonListener;
import com.netease.epay.sdk.ui.dialog.TwoButtonMessageFragment;
import com.netease.epay.sdk.util.SdkUtils;

public class ExitConfirmDialogPresenter implements TwoButtonListener {
    private TwoButtonMessageFragment dialog;

    public ExitConfirmDialogPresenter(TwoButtonMessageFragment dialog) {
        this.dialog = dialog;
        initButtons();
    }

    private void initButtons() {
        // The left label comes first, so the right button carries the confirming text that
        // triggers onRightClick.
        dialog.setButtonTexts("否", "是");
    }


    @Override
    public void onRightClick() {
        dialog.dismiss();
        SdkUtils.finishWithError(dialog.getActivity(), "-100", "用户手动退出该业务");
    }

    @Override
    public void onLeftClick() {
        dialog.dismiss();
    }
}
