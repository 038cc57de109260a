/*
 * Lets a caller receive follow, unfollow and like requests by user id.
 */
package com.netease.vshow.android.love.view;

public interface FollowActionCallback {

    void follow(String userId);

    void unfollow(String userId);

    void like(String userId);
}
