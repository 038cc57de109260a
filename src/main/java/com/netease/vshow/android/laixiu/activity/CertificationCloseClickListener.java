/*
 * Click handler that closes the certification screen by calling finish directly, so any back-press
 * handling the activity defines is skipped.
 */
package com.netease.vshow.android.laixiu.activity;

import android.view.View;

class CertificationCloseClickListener implements View.OnClickListener {
    final CertificationActivity activity;

    CertificationCloseClickListener(CertificationActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
