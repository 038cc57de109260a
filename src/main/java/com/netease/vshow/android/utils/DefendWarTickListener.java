/*
 * Each tick sends a new AnchorDefendWarAction, as a string, through the owning controller's room
 * activity.
 */
package com.netease.vshow.android.utils;

import com.netease.vshow.android.action.AnchorDefendWarAction;

class DefendWarTickListener implements TickListener {
    final DefendWarTimerController owner;

    DefendWarTickListener(DefendWarTimerController owner) {
        this.owner = owner;
    }

    @Override
    public void onTick() {
        owner.roomActivity.sendRequest(new AnchorDefendWarAction().toString());
    }
}
