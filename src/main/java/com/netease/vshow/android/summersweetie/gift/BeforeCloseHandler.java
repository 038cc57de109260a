/*
 * Handles the room's "beforeCloseMsg" message, which RoomMessageDispatcher routes here by
 * respType: it logs a warning and posts event 3002, with no arguments, through the dispatcher's
 * shared event sender.
 */
package com.netease.vshow.android.summersweetie.gift;

import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import com.netease.vshow.android.summersweetie.util.Logger;

import org.json.JSONObject;

class BeforeCloseHandler extends AbstractJsonListener{
    final RoomMessageDispatcher dispatcher;

    BeforeCloseHandler(RoomMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handleJson(JSONObject response, int respCode, JSONObject body) {
        Logger.logWarning("harlow", "beforeCloseMsg---->");
        dispatcher.eventSender.handleEvent(3002, new Object[0]);
    }

    @Override
    public boolean shouldHandle(String type, int respCode) {
        // Any response code is accepted; only the type has to equal "boardcast".
        return type.equals("boardcast");
    }
}
