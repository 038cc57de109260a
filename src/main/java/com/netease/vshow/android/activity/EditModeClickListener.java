/*
 * Starts MineEditAvatarActivity for a result from whichever activity it was built with.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Avatar tap while MineActivity (or SVipMineActivity, see AvatarViewClickListener) edits: picks a new avatar; request code 4 brings it back.
 */
class EditModeClickListener implements View.OnClickListener {
    final Activity activity;

    EditModeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The reply carries the chosen address as the "avatar" extra and arrives in that
        // activity's onActivityResult under request code 4.
        activity.startActivityForResult(new Intent(activity, MineEditAvatarActivity.class), 4);
    }
}
