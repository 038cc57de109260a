/*
 * Opens a user's profile when an item is tapped, passing the position minus one, so position 1
 * maps to index 0.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class FollowPageItemClickListener implements OnItemClickListener{
    final MineFollowActivity activity;

    FollowPageItemClickListener(MineFollowActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        activity.openUser(arg2 - 1);
    }
}
