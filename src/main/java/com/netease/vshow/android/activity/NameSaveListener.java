/*
 * Starts the nickname check in the name editor when the save view is clicked, instead of saving
 * directly.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class NameSaveListener implements OnClickListener{
    final MineEditNameActivity activity;

    NameSaveListener(MineEditNameActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.checkNick();
    }
}
