/*
 * Routes each JSON message from the room connection. The message's "respType" picks one registered
 * response handler, and then every listener the activity provides receives the raw message. The
 * handlers share this dispatcher to reach the activity and the event subject that the activity
 * creates.
 */
package com.netease.vshow.android.laixiu.helper;

import com.netease.vshow.android.laixiu.activity.RoomActivity;
import com.netease.vshow.android.laixiu.listener.JsonResponseListener;
import com.netease.vshow.android.laixiu.callback.Subject;
import com.netease.vshow.android.laixiu.g.RespListener;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

public class RoomMessageDispatcher {

	/**
	 * Keyed by respType, so each message type has at most one handler.
	 */
	private final HashMap<String, RespListener> handlers = new HashMap<String, RespListener>();
	final RoomActivity activity;
	final Subject eventHandler;

	public RoomMessageDispatcher(RoomActivity activity) {
		super();
		this.activity = activity;
		// The activity creates the subject that receives the events the handlers raise.
		this.eventHandler = activity.createPresenter();
		registerHandlers();
	}

	private void registerHandlers() {
		// Cleared first so that running registration again replaces entries instead of adding to
		// them.
		handlers.clear();
		handlers.put("dashboard", new DashboardHandler(this));
		handlers.put("giftListAll", new GiftListHandler(this));
		handlers.put("roomBroadcastStart", new BroadcastStartHandler(this));
		handlers.put("roomBroadcastEnd", new BroadcastEndHandler(this));
		handlers.put("beforeCloseMsg", new BeforeCloseHandler(this));
	}

	public void dispatch(JSONObject jsonObject) {
		try {
			// Messages without a respType, or with a null one, are skipped entirely, and the
			// activity's listeners are not told either.
			if (jsonObject.isNull("respType")) {
				return;
			}
			String respType = jsonObject.getString("respType");
			JSONObject respHeader = jsonObject.getJSONObject("respHeader");
			String respHeaderType = respHeader.getString("type");
			JSONObject respBodyJsonObject = jsonObject
					.getJSONObject("respBody");
			// Reading respNo throws when it is missing, so such a message never reaches the
			// handlers or the listeners.
			jsonObject.getInt("respNo");
			jsonObject.getJSONObject("respHeader");
			int respCode = jsonObject.getInt("respCode");
			Logger.logDebugTagged("ansen", "respType---->" + respType);
			Logger.logDebugTagged("ansen", "respBodyJsonObject---->"
					+ respBodyJsonObject);

			// An unknown respType has no handler, but the listeners below still receive the
			// message.
			RespListener handler = handlers.get(respType);
			if (handler != null) {
				handler.onResponse(jsonObject, respHeaderType, respCode,
						respBodyJsonObject);
			}

			List<JsonResponseListener> messages = activity.getMessages();
			for (JsonResponseListener listener : messages) {
				listener.onResponse(jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logThrowable(e);
		}
	}

}
