/*
 * Removes the notification with id 61440, then shows the stored JSON message as a NoticePopup
 * using the dispatcher's context and handler; a failure while showing is printed and ignored.
 */
package com.netease.vshow.android.message;

import com.netease.vshow.android.utils.NoticePopup;

import org.json.JSONException;
import org.json.JSONObject;

class DelayedMessageTask implements Runnable {
    final MessageDispatcher owner;
    final JSONObject message;

    DelayedMessageTask(MessageDispatcher owner, JSONObject message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.notificationManager.cancel(61440);
        try {
            NoticePopup.show(owner.context, message, owner.handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
