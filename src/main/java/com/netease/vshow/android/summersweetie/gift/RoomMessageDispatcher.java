/*
 * Routes each JSON message of the live room: it reads respType, picks the matching handler from a
 * map filled at construction, passes it the header type, response code and body, then forwards the
 * whole message to every callback the RoomActivity lists. Handlers share the dispatcher's activity
 * and event sender, so they act on one room's state. Any parse or handler exception is caught and
 * logged, which also skips the callbacks for that message.
 */
package com.netease.vshow.android.summersweetie.gift;

import com.netease.vshow.android.summersweetie.activity.RoomActivity;
import com.netease.vshow.android.summersweetie.callback.JsonCallback;
import com.netease.vshow.android.summersweetie.message.JsonMessageListener;
import com.netease.vshow.android.summersweetie.observer.ObservableModule;
import com.netease.vshow.android.summersweetie.util.Logger;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Handler messages received in live room.
 */
public class RoomMessageDispatcher {
    /**
     * Keyed by respType value; for example "dashboard" maps to DashboardHandler.
     */
    private final HashMap<String, JsonMessageListener> handlers = new
            HashMap<>();
    final RoomActivity activity;
    final ObservableModule eventSender;

    public RoomMessageDispatcher(RoomActivity activity) {
        this.activity = activity;
        // The event sender comes from the activity's createPresenter and is shared by all handlers
        // through this field.
        eventSender = activity.createPresenter();

        registerHandlers();
    }

    private void registerHandlers() {
        handlers.clear();

        handlers.put("dashboard", new DashboardHandler(this));
        handlers.put("giftListAll", new GiftListHandler(this));
        handlers.put("roomBroadcastStart", new BroadcastStartHandler(this));
        handlers.put("roomBroadcastEnd", new BroadcastEndHandler(this));
        handlers.put("beforeCloseMsg", new BeforeCloseHandler(this));
    }

    public void dispatch(JSONObject json) {
        try {
            // Messages without a respType, absent or JSON null, are dropped without reaching any
            // handler or callback.
            if(!json.isNull("respType")){
                String messageType = json.getString("respType");
                String respHeaderType = json.getJSONObject("respHeader").getString("type");
                JSONObject respBodyJsonObject = json.getJSONObject("respBody");
                // Required fields; a missing one aborts the dispatch.
                json.getInt("respNo");
                json.getJSONObject("respHeader");
                int respCode = json.getInt("respCode");
                Logger.logVerbose("harlow", "respType---->" + messageType);
                Logger.logVerbose("harlow", "respBodyJsonObject---->" + respBodyJsonObject);
                // An unknown respType still reaches the callbacks below; only the handler step is
                // skipped.
                JsonMessageListener listener = handlers.get(messageType);
                if (listener != null) {
                    listener.onMessage(json, respHeaderType, respCode, respBodyJsonObject);
                }

                // Pass the received message on to every registered callback.
                for (JsonCallback callback : activity.getListeners()) {
                    callback.handleResponse(json);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logException(e);
        }
    }
}
