/*
 * Click listener that closes the dynamic-posting activity by finishing it, whichever view was
 * clicked.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final SendDynamicContentActivity activity;

    FinishClickListener(SendDynamicContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
