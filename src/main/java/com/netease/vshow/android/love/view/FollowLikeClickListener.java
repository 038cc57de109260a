/*
 * Handles taps on the follow or like button of the user info dialog, with followMode choosing
 * which. Nothing happens without a network, and a logged-out user is sent to login. In follow mode
 * it toggles the profile's followed flag, calls the matching callback and restyles the button; in
 * like mode it calls like and shows the incremented count.
 */
package com.netease.vshow.android.love.view;

import android.view.View;
import android.widget.Button;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.love.activity.LoveRoomActivity;
import com.netease.vshow.android.love.entity.LoveProfile;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.NetworkUtils;

class FollowLikeClickListener implements View.OnClickListener {

    final UserInfoDialog owner;
    final LoveRoomActivity activity;
    /**
     * True for the follow/unfollow toggle, false for the like action.
     */
    final boolean followMode;
    final LoveProfile profile;
    final FollowActionCallback callback;
    final Button button;

    FollowLikeClickListener(UserInfoDialog owner, LoveRoomActivity activity, boolean followMode, LoveProfile profile, FollowActionCallback followActionCallback, Button button) {
        this.owner = owner;
        this.activity = activity;
        this.followMode = followMode;
        this.profile = profile;
        this.callback = followActionCallback;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Without a network the tap is ignored silently.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (!LoginInfo.isLogin()) {
                ActivityNavigator.openLogin(activity,"loveactivity");
            } else {
                // The local flag flips right after the callback whatever the request's outcome,
                // since the callback returns nothing.
                if (followMode) {
                    if (profile.isHasFollowed()) {
                        callback.unfollow(profile.getUserId());
                        profile.setHasFollowed(false);
                    } else {
                        callback.follow(profile.getUserId());
                        profile.setHasFollowed(true);
                    }
                    // The style is chosen from the flag just updated, so it reflects the new
                    // state.
                    if (!profile.isHasFollowed()) {
                        button.setBackgroundResource(R.drawable.love_room_pink_solid_button);
                        button.setTextColor(activity.getResources().getColor(R.color.colorPrimary));

                        button.setText(activity.getResources().getString(R.string.uf_love_followed));
                    } else {
                        int count = profile.getFollowedCount() + 1;
                        button.setText(activity.getResources().getString(R.string.uf_love_unfollow));

                        button.setBackgroundResource(R.drawable.uf_pipi_alive_button);
                        button.setTextColor(activity.getResources().getColor(R.color.white));
                    }
                } else {
                    // Example: a liked count of 4 shows the like label followed by (5); the number
                    // is the stored count plus one, not read back after liking.
                    if (!profile.isHasLiked()) {
                        int count = profile.getLikedCount() + 1;
                        button.setText(activity.getResources().getString(R.string.uf_love_like) + "(" + count + ")");
                        button.setBackgroundResource(R.drawable.uf_pipi_alive_button);
                        callback.like(profile.getUserId());
                        button.setTextColor(activity.getResources().getColor(R.color.white));
                    }
                }
            }
        }
    }
}
