/*
 * Guards the avatar submit button. With an empty avatar list it shows a short toast from a string
 * resource and sends nothing; otherwise it asks the activity to submit the avatars.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.Toast;

class AvatarSubmitClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        if(avatarActivity.avatarList.size() == 0)
            Toast.makeText(avatarActivity, avatarActivity.getString(0x7f060344), Toast.LENGTH_SHORT).show();
        else
            avatarActivity.submitAvatars();
    }

    final ChatGroupIntroEditAvatarActivity avatarActivity;

    AvatarSubmitClickListener(ChatGroupIntroEditAvatarActivity chatgroupintroeditavataractivity)
    {
        avatarActivity = chatgroupintroeditavataractivity;
    }
}
