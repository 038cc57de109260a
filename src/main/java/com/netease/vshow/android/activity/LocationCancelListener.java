/*
 * Closes the location editor without returning a result when the cancel view is clicked.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class LocationCancelListener implements OnClickListener{
    final MineEditLocationActivity activity;

    LocationCancelListener(MineEditLocationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
