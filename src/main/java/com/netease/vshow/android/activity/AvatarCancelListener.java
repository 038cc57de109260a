/*
 * Closes the avatar editing screen without any further action when the cancel view is clicked, by
 * finishing the owning activity.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AvatarCancelListener implements OnClickListener{
    final MineEditAvatarActivity activity;

    AvatarCancelListener(MineEditAvatarActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
