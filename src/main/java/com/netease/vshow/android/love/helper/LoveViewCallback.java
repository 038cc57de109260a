/*
 * Adapter from FollowActionCallback to LoveHelper. follow, unfollow and like each pass the same
 * user id to the matching helper method, with no checks or state of their own.
 */
package com.netease.vshow.android.love.helper;

import com.netease.vshow.android.love.view.FollowActionCallback;

class LoveViewCallback implements FollowActionCallback {
    final LoveHelper callback;

    LoveViewCallback(LoveHelper callback) {
        this.callback = callback;
    }

    @Override
    public void follow(String userId) {
        callback.followUser(userId);
    }

    @Override
    public void unfollow(String userId) {
        callback.unfollowUser(userId);
    }

    @Override
    public void like(String userId) {
        callback.likeUser(userId);
    }
}
