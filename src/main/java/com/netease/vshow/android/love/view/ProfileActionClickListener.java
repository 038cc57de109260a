package com.netease.vshow.android.love.view;

import android.view.View;

import com.netease.vshow.android.love.activity.LoveRoomActivity;
import com.netease.vshow.android.love.entity.LoveProfile;
import com.netease.vshow.android.utils.ProfileNavigator;

/**
 * Closes the user info dialog and opens the user card of the same profile.
 */
class ProfileActionClickListener implements View.OnClickListener {

    final UserInfoDialog owner;
    final LoveRoomActivity activity;
    final LoveProfile profile;

    ProfileActionClickListener(UserInfoDialog owner, LoveRoomActivity activity, LoveProfile profile) {
        this.owner = owner;
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the card opens, so the two are never shown together.
        owner.dialog.dismiss();
        ProfileNavigator.openProfile(activity, profile.getUserId());
    }
}
