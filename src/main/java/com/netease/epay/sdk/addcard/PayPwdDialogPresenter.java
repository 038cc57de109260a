/*
 * Sets up a two-button dialog for payment-password and payment-method errors and routes each click
 * by error code. Codes 014020, 017050, 036006 and 016006, plus 123456 on clicks only, offer a
 * change of payment method. Codes 060006 and 060007 offer a retry or password recovery. Exits
 * leave as a BusinessExitEvent on the EventBus. A method change either finishes the activity with
 * RESULT_CHANGE_METHOD or opens the chooser, depending on PayState.currentStep.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.event.BusinessExitEvent;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.ui.activity.DepositWithdrawActivity;
import com.netease.epay.sdk.ui.activity.PayingActivity;
import com.netease.epay.sdk.ui.dialog.PayChooserFragment;
import com.netease.epay.sdk.ui.dialog.TwoButtonListener;
import com.netease.epay.sdk.ui.dialog.TwoButtonMessageFragment;
import com.netease.epay.sdk.util.SdkUtils;

import de.greenrobot.event.EventBus;

public class PayPwdDialogPresenter implements TwoButtonListener {

    private TwoButtonMessageFragment dialog;
    private String message;
    private String code;

    public PayPwdDialogPresenter(TwoButtonMessageFragment dialog, String code, String message) {
        this.dialog = dialog;
        this.code = code;
        this.message = message;
        setButtons();
    }

    private void setButtons() {
        // Any other code keeps the dialog's default button texts. 123456 is handled by both click
        // methods but gets no texts here.
        if ("014020".equals(code) || "017050".equals(code) || "036006".equals(code) || "016006".equals(code)) {
            dialog.setButtonTexts("确定", "更换支付方式");
        } else if ("060006".equals(code)) {
            dialog.setButtonTexts("重新输入", "找回支付密码");
        } else if ("060007".equals(code)) {
            dialog.setButtonTexts("确定", "找回支付密码");
        }
    }

    @Override
    public void onRightClick() {
        if ("014020".equals(code) || "017050".equals(code) || "123456".equals(code) || "016006".equals(code) || "036006".equals(code)) {
            // In steps 2 and 3, the change goes back to the calling activity as a result code. In
            // any other step, the chooser fragment opens over the current activity.
            if (PayState.currentStep==2||PayState.currentStep==3) {
                this.dialog.getActivity().setResult(DepositWithdrawActivity.RESULT_CHANGE_METHOD);
                this.dialog.getActivity().finish();
            } else {
                SdkUtils.showFragment(PayChooserFragment.newInstance(), "payChooser", dialog.getActivity());
            }
        } else if ("060007".equals(code) || "060006".equals(code)) {
            // The right button on 060006 or 060007 posts the original code. The left button on
            // 060007 instead posts 030011_close. Both carry the dialog message.
            EventBus.getDefault().post(new BusinessExitEvent(code, message));

        }
    }

    @Override
    public void onLeftClick() {
        // Retry restarts the pay flow only when the host is a PayingActivity. Otherwise nothing
        // happens and the dialog is not dismissed here.
        if ("060006".equals(code)) {
            //重新输入
            if(dialog.getActivity() instanceof PayingActivity){
                ((PayingActivity)dialog.getActivity()).startPayFlow();
            }
        } else if ("014020".equals(code) || "017050".equals(code) || "123456".equals(code) || "016006".equals(code) || "036006".equals(code)) {
            // The left button on the change-method codes exits with that same code and message.
            EventBus.getDefault().post(new BusinessExitEvent(code, message));
        } else if ("060007".equals(code)) {
            EventBus.getDefault().post(new BusinessExitEvent("030011_close", message));
        }
    }
}
