/*
 * Closes the avatar editing activity when the attached view is clicked by calling finish on it,
 * with no other cleanup here.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class FinishClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        avatarActivity.finish();
    }

    final ChatGroupIntroEditAvatarActivity avatarActivity;

    FinishClickListener(ChatGroupIntroEditAvatarActivity chatgroupintroeditavataractivity)
    {
        avatarActivity = chatgroupintroeditavataractivity;
    }
}
