/*
 * Handles "roomBroadcastStart": it parses the body's "anchor" object into a LiveAnchor and posts
 * event 3004 with that anchor and the anchor's user count as its two arguments.
 */
package com.netease.vshow.android.summersweetie.gift;

import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import com.netease.vshow.android.utils.VShowJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class BroadcastStartHandler extends AbstractJsonListener{
    final RoomMessageDispatcher dispatcher;

    BroadcastStartHandler(RoomMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handleJson(JSONObject response, int respCode, JSONObject body) throws JSONException {
        LiveAnchor anchor = VShowJsonParser.parseLiveAnchor(body.getJSONObject("anchor"));
        // userNum is read straight from the JSON rather than from the parsed anchor; a missing
        // "anchor" or "userNum" throws JSONException out of handleJson, so no event is posted.
        long userNum = body.getJSONObject("anchor").getLong("userNum");
        dispatcher.eventSender.handleEvent(3004, anchor, Long.valueOf(userNum));
    }

    @Override
    public boolean shouldHandle(String type, int respCode) {
        return respCode==200&&type.equals("boardcast");
    }
}
