/*
 * Wires the two buttons of a confirm dialog. The constructor sets their labels, the left button
 * only closes the dialog, and the right button closes it and sends the delete request for the
 * stored token.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.net.DeleteCardRequest;
import com.netease.epay.sdk.ui.dialog.TwoButtonListener;
import com.netease.epay.sdk.ui.dialog.TwoButtonMessageFragment;

/**
 * Confirms card deletion for the given token; the right button starts the delete request.
 */
public class DeleteCardConfirmPresenter implements TwoButtonListener {
    private TwoButtonMessageFragment dialog;
    private String token;

    public DeleteCardConfirmPresenter(String token, TwoButtonMessageFragment dialog) {
        this.dialog = dialog;
        this.token = token;
        initButtons();
    }

    /**
     * Labels are set once, during construction, so the dialog must already exist when the
     * presenter is built.
     */
    private void initButtons() {
        dialog.setButtonTexts("取消", "确定");
    }

    @Override
    public void onRightClick() {
        // Loading is shown before dismissing, and the delete request starts after the dialog is
        // gone.
        dialog.showLoading("");
        dialog.dismissAllowingStateLoss();
        new DeleteCardRequest().deleteCard(token);
    }

    @Override
    public void onLeftClick() {
        dialog.dismissAllowingStateLoss();
    }

}
