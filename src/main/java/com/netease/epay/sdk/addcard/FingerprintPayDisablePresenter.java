/*
 * Backs the confirmation dialog for pausing fingerprint payment. The right button dismisses the
 * dialog and sends close_fingerprint_pay.htm, with the result going to
 * FingerprintPayDisableListener; the left button only dismisses. Each action checks the dialog for
 * null, so a presenter built without one does nothing.
 */
package com.netease.epay.sdk.addcard;

import android.support.v4.app.FragmentActivity;

import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.ui.dialog.TwoButtonListener;
import com.netease.epay.sdk.ui.dialog.TwoButtonMessageFragment;

public class FingerprintPayDisablePresenter implements TwoButtonListener {

    private TwoButtonMessageFragment dialog;

    public FingerprintPayDisablePresenter(TwoButtonMessageFragment dialog){
        this.dialog = dialog;
        if(dialog != null){
            dialog.setButtonTexts("取消","暂停使用");
        }
    }

    @Override
    public void onRightClick() {
        //关闭指纹
        if(dialog != null){
            // The hosting activity is captured here and handed to the listener, which uses it to
            // deliver the result.
            FragmentActivity activity = dialog.getActivity();
            dialog.dismissAllowingStateLoss();
            dialog.showLoading("");
            new BaseRequest(true)
                    .startRequest("close_fingerprint_pay.htm", new FingerprintPayDisableListener(this,activity));
        }
    }

    @Override
    public void onLeftClick() {
        if(dialog != null)
            dialog.dismissAllowingStateLoss();
    }
}
