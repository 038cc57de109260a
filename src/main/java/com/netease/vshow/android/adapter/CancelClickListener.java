/*
 * Click handler for the resend dialog's cancel button: it only dismisses the dialog it was built
 * with and sends nothing.
 */
package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {


    CancelClickListener(FeedbackAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    final FeedbackAdapter adapter;
    final Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }


}
