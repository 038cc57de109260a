/*
 * Processes the dashboard reply that sets up a room. On 200 it parses room, user and host from the
 * body into fields of the dispatcher's activity and marks the activity ready. It then raises event
 * 1004 with the host and asks the server for the gift list. If the room is live, it also fills in
 * host details, raises 1009 with the host's user id and asks for the online users. Finally it
 * calls startAll on the presenter. Codes 403, 10017, 10029 and 10102 map to events 1003, 1028,
 * 1029 and 1034, the middle two carrying a localized message. Other codes are ignored.
 */
package com.netease.vshow.android.love.helper;

import org.json.JSONException;
import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.effect.LoveJsonParser;
import com.netease.vshow.android.love.entity.LoveHost;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

class DashboardHandler extends BaseRespListener {

    final LoveMessageDispatcher dispatcher;

    DashboardHandler(LoveMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void dispatchItem(JSONObject response, int respCode, JSONObject respBody) throws JSONException {

        Logger.logDebugWithTag("LoveSocketMessageHelper", "DashboardSubMessageHandler. ---->" + respBody.toString());
        if (respCode == 200) {
            Logger.logDebugWithTag("mira", "dshboarad---->" + respBody.toString());
            // room, user and roundInfo are required: getJSONObject throws JSONException when one
            // is missing, and that happens before any activity field is written.
            JSONObject roomJsonObject = respBody.getJSONObject("room");
            JSONObject userJsonObject = respBody.getJSONObject("user");
            JSONObject roundInfoJsonObject = respBody.getJSONObject("roundInfo");
            String template = respBody.getString("template");
            // topic is optional; when it is absent or JSON null the game type falls back to date,
            // so {} gives date and {"topic":"debate"} gives debate.
            String gameType = !respBody.isNull("topic") ? respBody.getString("topic") : "date";
            this.dispatcher.activity.room = LoveJsonParser.parseRoom(roomJsonObject);
            this.dispatcher.activity.sortKey = template;
            this.dispatcher.activity.user = LoveJsonParser.parseUser(this.dispatcher.activity, userJsonObject);
            this.dispatcher.activity.ready = true;
            // parseHost receives the sortKey stored two lines above, so the template must be
            // assigned before the host is parsed.
            this.dispatcher.activity.host = LoveJsonParser.parseHost(this.dispatcher.activity, roundInfoJsonObject, this.dispatcher.activity.sortKey);
            LoveHost loveHost = this.dispatcher.activity.host;
            this.dispatcher.activity.giftCount = this.dispatcher.activity.room.getRoomCount();
            // Prefer the short code; fall back to the main room number when it is 0.
            int roomNo = this.dispatcher.activity.room.getShortCode() == 0 ? this.dispatcher.activity.room.getMainRoomNo() : this.dispatcher.activity.room.getShortCode();
            this.dispatcher.activity.roomNo = roomNo;
            this.dispatcher.activity.extraInfo = gameType;
            this.dispatcher.presenter.dispatchEvent(1004, loveHost);
            // The server's answer comes back with respType giftList, which the dispatcher routes
            // to GiftListHandler.
            this.dispatcher.activity.sendRaw("{\"action\":\"giftList\"}");
            if (this.dispatcher.activity.room.isLiving()) {
                JSONObject hostJsonObject = roundInfoJsonObject.getJSONObject("host");
                // fillHost is given the same host object that event 1004 carried, taken from the
                // live-room host field of roundInfo.
                LoveJsonParser.fillHost(this.dispatcher.activity.host, hostJsonObject);
                this.dispatcher.presenter.dispatchEvent(1009, this.dispatcher.activity.host.getUserId());
                this.dispatcher.activity.sendRaw("{\"action\":\"onlineUser\"}");
            }

            // startAll runs only on the 200 path, after all activity fields are set and the events
            // above have been raised.
            this.dispatcher.presenter.startAll();
        } else if (respCode == 403) {
            this.dispatcher.presenter.dispatchEvent(1003, new Object[0]);
        } else if (respCode == 10017) {
            // Codes 10017 and 10029 send string-resource text to the presenter rather than raw
            // server text.
            this.dispatcher.presenter.dispatchEvent(1028, this.dispatcher.activity.getResources().getString(R.string.love_game_room_forbid_for_noble));
        } else if (respCode == 10029) {
            this.dispatcher.presenter.dispatchEvent(1029, this.dispatcher.activity.getResources().getString(R.string.love_game_room_forbid_for_vip));
        } else if (respCode == 10102) {
            this.dispatcher.presenter.dispatchEvent(1034, new Object[0]);
        }
    }
}
