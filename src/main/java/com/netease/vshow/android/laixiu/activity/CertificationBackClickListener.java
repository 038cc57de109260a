/*
 * Click handler that sends a tap on a view to the certification screen's back-press handling,
 * which is the same path the hardware back key takes.
 */
package com.netease.vshow.android.laixiu.activity;

import android.view.View;

class CertificationBackClickListener implements View.OnClickListener {
    final CertificationActivity activity;

    CertificationBackClickListener(CertificationActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
