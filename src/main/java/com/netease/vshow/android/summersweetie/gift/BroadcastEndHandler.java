/*
 * Handles "roomBroadcastEnd": it clears the activity's isEntering flag, which DashboardHandler
 * sets when a live broadcast is running, and then posts event 3005 with no arguments.
 */
package com.netease.vshow.android.summersweetie.gift;

import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;

import org.json.JSONObject;

class BroadcastEndHandler extends AbstractJsonListener{
    final RoomMessageDispatcher dispatcher;

    BroadcastEndHandler(RoomMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handleJson(JSONObject response, int respCode, JSONObject body) {
        dispatcher.activity.isEntering=false;
        dispatcher.eventSender.handleEvent(3005, new Object[0]);
    }

    @Override
    public boolean shouldHandle(String type, int respCode) {
        // Unlike BeforeCloseHandler, any code other than 200 is rejected here.
        return respCode==200&&type.equals("boardcast");
    }
}
