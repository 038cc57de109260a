/*
 * Click handler for AddCardSecondActivity's expiry field: debug builds fill a fixed date directly,
 * while others open a CardExpiryDialogFragment whose DatePickerListener writes the pick back.
 */
package com.netease.epay.sdk.ui.activity;

import android.view.View;

import com.netease.epay.sdk.core.SdkConfig;
import com.netease.epay.sdk.ui.dialog.CardExpiryDialogFragment;

class AddCardSecondDateClickListener implements View.OnClickListener {

    final AddCardSecondActivity activity;

    AddCardSecondDateClickListener(AddCardSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SdkConfig.isDebug) {
            // The debug path sets both the sent value (yyyyMM) and the shown value (MM/yy) but
            // never calls callback.onDateChanged, unlike the picker path.
            activity.expiryDate = "201511";
            activity.expiryView.setText("11/15");
        } else {
            CardExpiryDialogFragment dialogFragment = new CardExpiryDialogFragment();
            dialogFragment.setDateSetListener(new DatePickerListener(this));
            dialogFragment.show(activity.getSupportFragmentManager(), "frag_addcardcredit_pick_date");
        }
    }
}
