/*
 * Reloads the whole follow screen through the activity's refreshAll method when the refresh view
 * is clicked.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FollowRefreshListener implements OnClickListener{
    final MineFollowActivity activity;

    FollowRefreshListener(MineFollowActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.refreshAll();
    }
}
