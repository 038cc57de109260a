/*
 * Click handler that keeps a CNTaiwanActivity reference and calls that activity's initData on
 * every click on the view it is attached to.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class CNTaiwanClickListener implements View.OnClickListener {
    final CNTaiwanActivity activity;

    CNTaiwanClickListener(CNTaiwanActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.initData();
    }
}
