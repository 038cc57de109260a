/*
 * Click handler that closes the CropActivity with finish, without saving the crop or opening
 * another screen.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class CropCancelClickListener implements View.OnClickListener {
    final CropActivity activity;

    CropCancelClickListener(CropActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
