/*
 * Routes taps on the avatar grid to the activity by grid position.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * The first grid item opens the picker; the other positions are treated as existing avatars.
 */
class ChatGroupAvatarItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Position 0 is the add cell; any other position i is passed on unchanged, and in
        // AvatarAlbum's layout it stands for avatar i - 1.
        if(i == 0)
            avatarActivity.showAvatarPicker();
        else
            avatarActivity.onAvatarItemClick(i);
    }

    final ChatGroupIntroEditAvatarActivity avatarActivity;

    ChatGroupAvatarItemClickListener(ChatGroupIntroEditAvatarActivity chatgroupintroeditavataractivity)
    {
        avatarActivity = chatgroupintroeditavataractivity;
    }
}
