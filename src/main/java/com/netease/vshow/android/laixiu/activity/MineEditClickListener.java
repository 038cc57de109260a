/*
 * Click handler for the title bar that passes the tap to the edit activity's onTitleBarAction.
 */
package com.netease.vshow.android.laixiu.activity;

import android.view.View;

class MineEditClickListener implements View.OnClickListener {
    final AbstractMineEditActivity activity;

    MineEditClickListener(AbstractMineEditActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onTitleBarAction();
    }
}
