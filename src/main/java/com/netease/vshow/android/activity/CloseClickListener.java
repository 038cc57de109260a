/*
 * Closes the SVipMineActivity it was built with by finishing it whenever the attached view is
 * clicked.
 */
package com.netease.vshow.android.activity;

import android.view.View;

/**
 * Closes SVipMineActivity.
 */
class CloseClickListener implements View.OnClickListener {
    final SVipMineActivity activity;

    CloseClickListener(SVipMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
