/*
 * Handles the bind-card reply that ends forgot-password validation on ForgetPwdValidateActivity.
 * Success opens the result page with the form's values; failure toasts the server description.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.net.BindCardResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.ToastUtil;

class ForgetPwdSubmitResponseListener extends IOnResponseListener {

    final ForgetPwdValidateActivity activity;

    ForgetPwdSubmitResponseListener(ForgetPwdValidateActivity activity, BaseActivity ba) {
        // Unlike the other listeners here, this one passes a BaseActivity to the
        // IOnResponseListener constructor.
        super(ba);
        this.activity = activity;
    }

    @Override
    public void response(String resultStr) {
        // The next button is re-enabled on every reply, so the user can submit again after a
        // failure.
        activity.nextButton.setEnabled(true);
        activity.dismissLoading();
        BindCardResponse response = new BindCardResponse(resultStr);
        if (response.isSuccess()) {
            // Card and ID numbers are passed with their display spaces stripped, and only the
            // card's last 4 digits go through from bankCard.
            NavigationUtil.openResultPage(activity, activity.userName, null, activity.cardNumEdit.getTextWithoutSpace(), activity.idNumberEdit.getTextWithoutSpace(),
                    activity.phoneEdit.getText().toString(), activity.expiryDate, activity.bankCard.getLastDigits(4), activity.cvvVisible, response.attach);
        } else {
            ToastUtil.showToast(activity, response.retdesc);
        }
    }
}
