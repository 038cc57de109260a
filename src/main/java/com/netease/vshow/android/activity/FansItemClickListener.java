/*
 * Opens the profile of a tapped fan with the position reduced by one, so position 1 opens index 0
 * and position 0 maps to -1.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class FansItemClickListener implements OnItemClickListener{
    final MineFansActivity activity;

    FansItemClickListener(MineFansActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        activity.openUser(arg2 - 1);
    }
}
