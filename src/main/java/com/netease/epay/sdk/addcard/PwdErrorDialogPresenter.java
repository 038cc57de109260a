/*
 * Handles two-button clicks for password errors 060006 and 060007; with any other code, both
 * clicks do nothing. For 060006, left dismisses the dialog and right opens password recovery with
 * false. For 060007, left ends the activity with a fixed locked message, and right opens recovery
 * with true and then finishes the current activity.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.ui.dialog.TwoButtonListener;
import com.netease.epay.sdk.ui.dialog.TwoButtonMessageFragment;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.SdkUtils;

public class PwdErrorDialogPresenter implements TwoButtonListener {

    private TwoButtonMessageFragment dialog;
    private String payCode;

    public PwdErrorDialogPresenter(TwoButtonMessageFragment dialog, String payCode) {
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
        if ("060007".equals(payCode)) {
            // getActivity returns null once the fragment is detached. Navigation needs a live
            // activity, so the click is dropped in that case.
            if (dialog.getActivity() != null) {
                NavigationUtil.startFindPayPwd(dialog.getActivity(), true);
                // Finishing after the launch leaves the recovery screen in place while this one
                // closes. The isFinishing check avoids a second finish.
                if (!dialog.getActivity().isFinishing()) {
                    dialog.getActivity().finish();
                }
            }
        } else if ("060006".equals(payCode)) {
            if (dialog.getActivity() != null) {
                NavigationUtil.startFindPayPwd(dialog.getActivity(), false);
            }
        }
    }

    @Override
    public void onLeftClick() {
        //重新输入
        if ("060006".equals(payCode)) {
            dialog.dismissAllowingStateLoss();
        } else if ("060007".equals(payCode)) {
            // The fixed message replaces any server text for 060007.
            SdkUtils.finishWithError(dialog.getActivity(), payCode, "支付密码错误次数过多，已锁定");
        }
    }
}
