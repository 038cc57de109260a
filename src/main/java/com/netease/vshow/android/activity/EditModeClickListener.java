package com.netease.vshow.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * Avatar tap while MineActivity edits: picks a new avatar; request code 4 brings it back.
 */
class EditModeClickListener implements View.OnClickListener {
    final MineActivity activity;

    EditModeClickListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, MineEditAvatarActivity.class), 4);
    }
}
