/*
 * Submits the edited avatar album when clicked, unless the activity's avatar list is empty, in
 * which case a short toast says the album is empty.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.netease.vshow.android.R;

class AvatarSubmitListener implements OnClickListener{
    final MineEditAvatarActivity activity;

    AvatarSubmitListener(MineEditAvatarActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.avatarList.size() == 0) {
            Toast.makeText(activity, activity.getString(R.string.avatar_album_empty),Toast.LENGTH_SHORT).show();
        } else {
            activity.submitAvatars();
        }
    }
}
