/*
 * Reads the anchor from a broadcast-start message and raises event 3004 with that anchor and its
 * userNum. The event restarts playback for the new broadcast.
 */
package com.netease.vshow.android.laixiu.helper;

import com.netease.vshow.android.laixiu.entity.LiveAnchor;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.laixiu.util.EntityParser;

import org.json.JSONException;
import org.json.JSONObject;

class BroadcastStartHandler extends BaseRespListener {
	
	final RoomMessageDispatcher dispatcher;

	BroadcastStartHandler(RoomMessageDispatcher dispatcher) {
		super();
		this.dispatcher = dispatcher;
	}

	@Override
	public void dispatchItem(JSONObject jsonObject, int respCode,
			JSONObject respBodyJsonObject) throws JSONException {
		LiveAnchor anchor = EntityParser
				.parseLiveAnchor(respBodyJsonObject
						.getJSONObject("anchor"));
		// userNum is read from the same "anchor" object. A missing key throws JSONException, and
		// then no event is raised.
		long userNum = respBodyJsonObject
				.getJSONObject("anchor")
				.getLong("userNum");
		
		// The primitive long is boxed to Long, matching the cast in ActivityEventHandler's case
		// 3004.
		dispatcher.eventHandler.dispatchEvent(3004, anchor,  userNum);
		
	}

	@Override
	public boolean accepts(String respType, int respCode) {
		return respCode == 200 && respType.equals("boardcast");
	}
}
