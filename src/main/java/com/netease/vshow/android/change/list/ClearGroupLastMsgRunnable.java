/*
 * Runs on the main thread after GroupLastMsgRunnable has saved the faction's last message time. It
 * clears the preview text of the row at index 3 and redraws the adapter.
 */
package com.netease.vshow.android.change.list;

import com.netease.vshow.android.change.entity.ProfileCardEntity;

class ClearGroupLastMsgRunnable implements Runnable {
    ClearGroupLastMsgRunnable(GroupLastMsgRunnable grouplastmsgrunnable) {
        super();
        task = grouplastmsgrunnable;
    }

    @Override
    public void run() {
        // Assumes the faction row sits at index 3, where FactionInfoHandler inserts it, so the
        // list must hold at least four rows.
        task.listener.owner.chatItems.get(3).setThumbnail(null);
        task.listener.owner.adapter.notifyDataSetChanged();
    }

    final GroupLastMsgRunnable task;

}
