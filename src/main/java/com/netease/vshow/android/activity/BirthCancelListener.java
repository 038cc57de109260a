/*
 * Closes the birthday editor without setting a result when the cancel view is clicked.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BirthCancelListener implements OnClickListener{
    final MineEditBirthActivity activity;

    BirthCancelListener(MineEditBirthActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
