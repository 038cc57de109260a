/*
 * Wraps the activity's avatar view refresh in a Runnable, so it can be posted to a handler or
 * thread and run later.
 */
package com.netease.vshow.android.activity;

class ChatGroupAvatarRunnable
    implements Runnable
{

    @Override
    public void run()
    {
        avatarActivity.updateAvatarViews();
    }

    final ChatGroupIntroEditAvatarActivity avatarActivity;

    ChatGroupAvatarRunnable(ChatGroupIntroEditAvatarActivity chatgroupintroeditavataractivity)
    {
        super();
        avatarActivity = chatgroupintroeditavataractivity;
    }
}
