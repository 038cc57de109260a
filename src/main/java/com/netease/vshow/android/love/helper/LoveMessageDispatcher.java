/*
 * Routes socket responses for a love room to handlers chosen by type. The constructor takes the
 * room activity, gets an event source from it, and fills a map from respType strings to handler
 * objects. Each handler is given this dispatcher so it can write activity fields and raise events
 * through presenter. dispatchResponse reads the envelope fields and hands the response to the
 * matching handler if one is registered. It then gives the response to each listener the activity
 * returns from getMessages.
 */
package com.netease.vshow.android.love.helper;

import com.netease.vshow.android.laixiu.listener.JsonResponseListener;
import com.netease.vshow.android.laixiu.g.RespListener;
import com.netease.vshow.android.love.activity.LoveRoomActivity;
import com.netease.vshow.android.love.observer.EventSource;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

import java.util.HashMap;

public class LoveMessageDispatcher {
    /**
     * Keyed by respType with one handler per key, so a later put for the same key replaces the
     * earlier one.
     */
    private final HashMap<String, RespListener> handlers = new HashMap<>();
    final LoveRoomActivity activity;
    /**
     * Created once by the activity's createPresenter and shared by every handler registered below.
     */
    public final EventSource presenter;

    public LoveMessageDispatcher(LoveRoomActivity loveRoomActivity) {
        this.activity = loveRoomActivity;
        // The presenter is assigned before the handlers are built, so they can reach it as soon as
        // a response is dispatched.
        this.presenter = this.activity.createPresenter();
        this.registerHandlers();
    }

    private void registerHandlers() {
        // Clearing first means a repeated call rebuilds the map rather than keeping old handler
        // instances.
        this.handlers.clear();
        // Thirty types are registered; a respType not listed here gets no handler but still
        // reaches the activity listeners.
        this.handlers.put("dashboard", new DashboardHandler(this));
        this.handlers.put("giftList", new GiftListHandler(this));
        this.handlers.put("beforeCloseMsg", new BeforeCloseMsgHandler(this));
        this.handlers.put("kickUserMsg", new SelfTargetedHandler(this));
        this.handlers.put("guestJoin", new GuestJoinEventHandler(this));
        this.handlers.put("apply", new ApplyHandler(this));
        this.handlers.put("select", new SelectHandler(this));
        this.handlers.put("onlineUser", new OnlineUserHandler(this));
        this.handlers.put("guestJoinMsg", new GuestJoinMsgHandler(this));
        this.handlers.put("guestCancelJoinMsg", new GuestCancelJoinHandler(this));
        this.handlers.put("startHostMsg", new RoundHostHandler(this));
        this.handlers.put("stopHostMsg", new StopHostHandler(this));
        this.handlers.put("selectMsg", new SelectUserSeatsHandler(this));
        this.handlers.put("publishMsg", new PublishHandler(this));
        this.handlers.put("pickGuestMsg", new PickGuestHandler(this));
        this.handlers.put("giveGiftMsg", new GiveGiftMsgHandler(this));
        this.handlers.put("guestChoice", new GuestChoiceHandler(this));
        this.handlers.put("getSelectedGuests", new GetSelectedGuestsHandler(this));
        this.handlers.put("processControlMsg", new ProcessControlHandler(this));
        this.handlers.put("startNewRoundMsg", new RoundHandler(this));
        this.handlers.put("getProfile", new GetProfileHandler(this));
        this.handlers.put("follow", new FollowHandler(this));
        this.handlers.put("unfollow", new GameStartHandler(this));
        this.handlers.put("guestMatchMsg", new GuestMatchMsgHandler(this));
        this.handlers.put("userLike", new UserLikeHandler(this));
        this.handlers.put("sendPropsMsg", new SendPropsHandler(this));
        this.handlers.put("debateTopicMsg", new DebateTopicHandler(this));
        this.handlers.put("debateWinnerMsg", new DebateWinnerHandler(this));
        this.handlers.put("spyVoteResultMsg", new SpyVoteResultHandler(this));
        this.handlers.put("roomNumberUpdateMsg", new RoomNumberUpdateHandler(this));
    }

    // Routes the response to the handler for its respType, then passes it to every activity listener.
    public void dispatchResponse(JSONObject response) {
        try {
            // A response with no respType, or a JSON-null one, is skipped entirely: neither a
            // handler nor an activity listener sees it.
            if (!response.isNull("respType")) {
                String respType = response.getString("respType");
                // respBody, respNo and respCode are required: if any is missing, getJSONObject or
                // getInt throws and the catch below drops the response.
                JSONObject respBody = response.getJSONObject("respBody");
                response.getInt("respNo");
                int respCode = response.getInt("respCode");
                Logger.logDebugWithTag("mira", "respCode---->" + respCode);
                Logger.logDebugWithTag("mira", "respType---->" + respType);
                Logger.logDebugWithTag("mira", "respBodyJsonObject---->" + respBody);
                RespListener respListener = this.handlers.get(respType);
                if (respListener != null) {
                    // The second argument is passed as null; the handler receives the code and
                    // body already extracted from the envelope.
                    respListener.onResponse(response, null, respCode, respBody);
                }


                    // Runs whether or not a handler matched, but only if nothing earlier in the
                    // try threw.
                    for (JsonResponseListener jsonResponseListener : this.activity.getMessages()) {
                        jsonResponseListener.onResponse(response);
                    }

            }
        } catch (Exception e) {
            // Every exception, including one from a handler or a listener, stops here and is
            // printed, so it does not escape to the caller of dispatchResponse.
            e.printStackTrace();
        }


    }
}
