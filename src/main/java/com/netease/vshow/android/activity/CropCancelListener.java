/*
 * Leaves the crop screen when the cancel view is clicked, finishing the activity without
 * confirming the crop.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CropCancelListener implements OnClickListener{
    final MineCropActivity activity;

    CropCancelListener(MineCropActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
