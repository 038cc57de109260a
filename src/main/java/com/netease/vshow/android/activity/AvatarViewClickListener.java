/*
 * Passes the SVipMineActivity to EditModeClickListener and adds nothing, so all click handling is
 * inherited.
 */
package com.netease.vshow.android.activity;

/**
 * Avatar tap while SVipMineActivity edits: picks a new avatar as MineActivity's EditModeClickListener does.
 */
class AvatarViewClickListener extends EditModeClickListener {

    AvatarViewClickListener(SVipMineActivity activity) {
        super(activity);
    }
}
