/*
 * Task run through TaskExecutor by SendPrivateMessageCallback. It stores one sent private message
 * with the activity's database helper, reaching the activity through the callback that created it.
 */
package com.netease.vshow.android.change.activity;

import com.netease.vshow.android.change.entity.ChatInfoEntity;

class SaveMessageRunnable implements Runnable {

    final SendPrivateMessageCallback callback;
    final ChatInfoEntity entity;

    SaveMessageRunnable(SendPrivateMessageCallback callback, ChatInfoEntity entity) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public void run() {
        callback.activity.dbHelper.saveMessage(entity);
    }
}
