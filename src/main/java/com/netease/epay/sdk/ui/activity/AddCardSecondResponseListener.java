/*
 * Handles the CVV2-requirement reply for AddCardSecondActivity: it closes the loading indicator,
 * stores whether CVV2 is needed, and tells the activity's callback that the requirement changed.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.net.CvvRequirementResponse;
import com.netease.epay.sdk.net.IOnResponseListener;

class AddCardSecondResponseListener extends IOnResponseListener {

    final AddCardSecondActivity activity;

    AddCardSecondResponseListener(AddCardSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(String resultStr) {
        activity.dismissLoading();
        CvvRequirementResponse response = new CvvRequirementResponse(resultStr);
        if (response.isSuccess()) {
            activity.needCvv2 = response.needCvv2;
            activity.callback.onRequirementChanged();
        } else {
            // A failed lookup falls back to requiring CVV2, so the form still asks for it.
            activity.needCvv2 = true;
            activity.callback.onRequirementChanged();
        }
    }
}
