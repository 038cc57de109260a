/*
 * Routes taps on the avatar grid: the first cell opens the photo menu, and any other cell is
 * passed to the activity with its position.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class AvatarItemClickListener implements OnItemClickListener{
    final MineEditAvatarActivity activity;

    AvatarItemClickListener(MineEditAvatarActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1,
                            int position, long arg3) {
        // Position 0 is handled apart from the rest, and the other positions reach onAvatarClick
        // unchanged, not shifted by one.
        if (position == 0) {
            activity.showPhotoMenu();
        } else {
            activity.onAvatarClick(position);
        }
    }
}
