/*
 * Reacts to the server's before-close message by raising event 3002 on the room's event subject,
 * which stops the stream and asks the viewer whether to leave.
 */
package com.netease.vshow.android.laixiu.helper;

import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONObject;

class BeforeCloseHandler extends BaseRespListener {

	final RoomMessageDispatcher dispatcher;

	BeforeCloseHandler(RoomMessageDispatcher dispatcher) {
		super();
		this.dispatcher = dispatcher;
	}

	@Override
	public void dispatchItem(JSONObject jsonObject, int respCode,
			JSONObject respBodyJsonObject) {
		Logger.logTagged("ansen", "beforeCloseMsg---->");
		dispatcher.eventHandler.dispatchEvent(3002, new Object[0]);
	}

	@Override
	public boolean accepts(String respType, int respCode) {
		// Accepts the "boardcast" type with any response code.
		return respType.equals("boardcast");
	}
}
