/*
 * Click handler for ForgetPwdValidateActivity's expiry field: debug builds fill a fixed date
 * directly, while others open a CardExpiryDialogFragment with the activity itself as the date-set
 * listener.
 */
package com.netease.epay.sdk.ui.activity;

import android.view.View;

import com.netease.epay.sdk.core.SdkConfig;
import com.netease.epay.sdk.ui.dialog.CardExpiryDialogFragment;

class ForgetPwdValidateDateClickListener implements View.OnClickListener {

    final ForgetPwdValidateActivity activity;

    ForgetPwdValidateDateClickListener(ForgetPwdValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SdkConfig.isDebug) {
            // The same fixed value is written in both formats: yyyyMM for sending and MM/yy for
            // display.
            activity.expiryDate = "201511";
            activity.expiryView.setText("11/15");
        } else {
            CardExpiryDialogFragment dialogFragment = new CardExpiryDialogFragment();
            dialogFragment.setDateSetListener(activity);
            dialogFragment.show(activity.getSupportFragmentManager(), "frag_addcardcredit_pick_date");
        }
    }
}
