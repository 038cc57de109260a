/*
 * Marks the anchor as no longer broadcasting and raises event 3005 so the player stops, when a
 * broadcast-end message arrives.
 */
package com.netease.vshow.android.laixiu.helper;

import com.netease.vshow.android.laixiu.g.BaseRespListener;

import org.json.JSONObject;

class BroadcastEndHandler extends BaseRespListener {

	final RoomMessageDispatcher dispatcher;
	
	BroadcastEndHandler(RoomMessageDispatcher dispatcher) {
		super();
		this.dispatcher = dispatcher;
	}

	@Override
	public void dispatchItem(JSONObject jsonObject, int respCode,
			JSONObject respBodyJsonObject) {
		// Clears the flag here as well as in the event, so it is false even if the subject ignores
		// 3005.
		dispatcher.activity.sending = false;
		dispatcher.eventHandler.dispatchEvent(3005, new Object[0]);

	}

	@Override
	public boolean accepts(String respType, int respCode) {
		return respCode == 200 && respType.equals("boardcast");
	}
	

}
