/*
 * Handles the CVV2-requirement reply on ForgetPwdValidateActivity by storing needCvv2 and
 * redrawing the CVV views directly.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.net.CvvRequirementResponse;
import com.netease.epay.sdk.net.IOnResponseListener;

class ForgetPwdValidateResponseListener extends IOnResponseListener {

    final ForgetPwdValidateActivity activity;

    ForgetPwdValidateResponseListener(ForgetPwdValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(String resultStr) {
        // Loading is closed before parsing, so it ends on either outcome.
        activity.dismissLoading();
        CvvRequirementResponse response = new CvvRequirementResponse(resultStr);
        if (response.isSuccess()) {
            activity.needCvv2 = response.needCvv2;
            activity.updateCvvViews();
        } else {
            // On failure CVV2 is assumed to be required, so the form errs toward asking for it.
            activity.needCvv2 = true;
            activity.updateCvvViews();
        }
    }
}
