/*
 * Handles a tap on a row of the avatar picker list: it closes the picker dialog if it is still
 * showing, then passes the tapped entry to the owning activity.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;

class AvatarPickerItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        if(avatarActivity.pickerDialog.isShowing())
            avatarActivity.pickerDialog.dismiss();
        // The adapter position indexes pickerItems directly, so the array must hold the same
        // entries, in the same order, as the list shown.
        avatarActivity.onPickerItemSelected(avatarActivity.pickerItems[i]);
    }

    final ChatGroupIntroEditAvatarActivity avatarActivity;

    AvatarPickerItemClickListener(ChatGroupIntroEditAvatarActivity chatgroupintroeditavataractivity)
    {
        avatarActivity = chatgroupintroeditavataractivity;
    }
}
