/*
 * Click listener that finishes the given Activity on any click, whichever view was tapped.
 */
package com.netease.vshow.android.laixiu.component;

import android.app.Activity;
import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final LiveFinishComponent component;
    final Activity activity;

    FinishClickListener(LiveFinishComponent component, Activity activity) {
        this.component = component;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
