/*
 * Click listener that logs the click and asks the activity's speak fragment to show the soft
 * keyboard, whichever view was clicked.
 */
package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.vshow.android.utils.Logger;

class FamilyClickListener implements View.OnClickListener {
    final FamilyActivity activity;

    FamilyClickListener(FamilyActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        Logger.logDebugWithTag("jorin", "onClick---->");
        this.activity.getSpeakFragment().showSoftKeyboard();
    }
}
