/*
 * Reloads the fans list through the activity's refresh method when the refresh view is clicked.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FansRefreshListener implements OnClickListener{
    final MineFansActivity activity;

    FansRefreshListener(MineFansActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.refresh();
    }
}
