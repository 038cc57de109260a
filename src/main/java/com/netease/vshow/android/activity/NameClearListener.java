/*
 * Calls the name editor's close method when the clear view is clicked; no text is changed here.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class NameClearListener implements OnClickListener{
    final MineEditNameActivity activity;

    NameClearListener(MineEditNameActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.close();
    }
}
