/*
 * Button handler for a password-lock dialog. The right button finishes the page and opens password
 * recovery with false whatever the code. The left button dismisses on 060006 and finishes the page
 * on 060007. Any other code gets default button texts and no left-button action.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.ui.dialog.TwoButtonListener;
import com.netease.epay.sdk.ui.dialog.TwoButtonMessageFragment;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.SdkUtils;

public class PwdLockDialogPresenter implements TwoButtonListener {

    private TwoButtonMessageFragment dialog;
    private String payCode;

    public PwdLockDialogPresenter(TwoButtonMessageFragment dialog, String payCode) {
        this.dialog = dialog;
        this.payCode = payCode;
        setButtons();
    }

    private void setButtons() {
        if ("060006".equals(payCode)) {
            dialog.setButtonTexts("重新输入", "找回支付密码");
        } else if ("060007".equals(payCode)) {
            dialog.setButtonTexts("确定", "找回支付密码");
        }
    }

    @Override
    public void onRightClick() {
        //找到支付密码
        SdkUtils.finishPage(dialog.getActivity());
        NavigationUtil.startFindPayPwd(dialog.getActivity(), false);
    }

    @Override
    public void onLeftClick() {
        //重新输入
        if ("060006".equals(payCode)) {
            dialog.dismissAllowingStateLoss();
        } else if ("060007".equals(payCode)) {
            SdkUtils.finishPage(dialog.getActivity());
        }
    }
}
