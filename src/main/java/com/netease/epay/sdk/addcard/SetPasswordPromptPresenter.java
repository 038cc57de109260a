/*
 * Drives a two-button dialog that offers to set a payment password. The left "取消" button only
 * closes the dialog, while the right "立即设置" button finishes the current page and opens the
 * set-password page.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.ui.dialog.TwoButtonListener;
import com.netease.epay.sdk.ui.dialog.TwoButtonMessageFragment;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.SdkUtils;

public class SetPasswordPromptPresenter implements TwoButtonListener {

    private TwoButtonMessageFragment dialog;

    public SetPasswordPromptPresenter(TwoButtonMessageFragment view) {
        this.dialog = view;
        // The button texts are set in the constructor, so they are in place as soon as the
        // presenter exists.
        setButtons();
    }

    private void setButtons() {
        dialog.setButtonTexts("取消", "立即设置");
    }

    @Override
    public void onRightClick() {
        SdkUtils.finishPage(dialog.getActivity());
        // Runs after finishPage and uses the same dialog activity; its false flag differs from the
        // true that BindCardSuccessListener passes.
        NavigationUtil.startSetPwd(dialog.getActivity(), false);
    }

    @Override
    public void onLeftClick() {
        dialog.dismissAllowingStateLoss();
    }

}
