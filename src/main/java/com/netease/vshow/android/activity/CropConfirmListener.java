/*
 * Hands a click on the confirm view to the crop activity, which carries out the crop confirmation
 * itself.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CropConfirmListener implements OnClickListener{
    final MineCropActivity activity;

    CropConfirmListener(MineCropActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.confirmCrop();
    }
}
