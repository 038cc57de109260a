/*
 * Handles the "dashboard" reply that opens a room. On code 200 it fills the RoomActivity's room,
 * anchor and user from the body, records a watch-history entry, marks the activity as
 * reconnecting, destroys the event sender and asks the server for the full gift list, whose reply
 * GiftListHandler stores. On code 403 it only posts event 3003 with no arguments.
 */
package com.netease.vshow.android.summersweetie.gift;

import com.netease.vshow.android.database.WatchHistoryDao;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.WatchHistory;
import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import com.netease.vshow.android.summersweetie.util.Logger;
import com.netease.vshow.android.utils.VShowJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class DashboardHandler extends AbstractJsonListener{
    final RoomMessageDispatcher dispatcher;

    DashboardHandler(RoomMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    private void notifyRoomClosed() {
        dispatcher.eventSender.handleEvent(3003, new Object[0]);
    }

    /**
     * Copies the anchor's profile plus the room id and type into a WatchHistory and saves it;
     * Long.parseLong throws NumberFormatException if the anchor's user id is not numeric, which
     * aborts the rest of handleJson.
     */
    private void recordWatchHistory(LiveAnchor anchor, int roomId, int roomType){
        WatchHistory history = new WatchHistory();
        history.setRoomId(roomId);
        history.setUserId(Long.parseLong(anchor.getUserId()));
        history.setAnchorLevel(anchor.getAnchorLevel());
        history.setAvatar(anchor.getAvatar());
        history.setUserNum(anchor.getUserNum());
        history.setNick(anchor.getNick());
        history.setRoomType(roomType);
        WatchHistoryDao historyDao = new WatchHistoryDao(dispatcher.activity);
        historyDao.saveHistory(history);
    }

    @Override
    public void handleJson(JSONObject response, int respCode, JSONObject body) throws JSONException {
        if(respCode==200){
            Logger.logVerbose("harlow","dashboard---->"+body.toString());
            JSONObject roomJsonObject = body.getJSONObject("room");
            JSONObject userJsonObject = body.getJSONObject("user");
            dispatcher.activity.room = VShowJsonParser.parseRoom(roomJsonObject);
            JSONObject anchorJsonObject;
            // A liveId of -1 marks a room with no broadcast running: the anchor is then taken from
            // "owner" instead of "anchor" and isEntering is cleared; otherwise isEntering is set.
            if (dispatcher.activity.room.getLiveId() != -1L) {
                anchorJsonObject = body.getJSONObject("anchor");
                dispatcher.activity.anchor = VShowJsonParser.parseLiveAnchor(anchorJsonObject);
                dispatcher.activity.isEntering=true;
            } else {
                anchorJsonObject = body.getJSONObject("owner");
                dispatcher.activity.anchor = VShowJsonParser.parseLiveAnchor(anchorJsonObject);
                dispatcher.activity.isEntering=false;
            }

            recordWatchHistory(dispatcher.activity.anchor, dispatcher.activity.room.getRoomId(),
                    dispatcher.activity.room.getRoomType());

            // parseUser gets the same anchor JSON chosen above, so the user is built against
            // whichever of "anchor" or "owner" was used.
            dispatcher.activity.user = VShowJsonParser.parseUser(userJsonObject, anchorJsonObject);

            dispatcher.activity.isReconnecting=true;

            dispatcher.eventSender.destroy();

            // Sent last, once room, anchor and user are set; the reply is routed to
            // GiftListHandler, which replaces chatMessages, the list GiftPanel pages through.
            dispatcher.activity.sendMessage("{\"action\":\"giftListAll\"}");
            Logger.logVerbose("quinn", "mRoomActivity.mUser---->" + dispatcher.activity.user.getUserId());
        }else if(respCode==403){
            notifyRoomClosed();
        }
    }

    @Override
    public boolean shouldHandle(String type, int respCode) {
        return type.equals("reply")&&(respCode==200||respCode==403);
    }
}
