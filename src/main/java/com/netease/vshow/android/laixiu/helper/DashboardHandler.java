/*
 * Applies the room dashboard reply to the activity. It parses the room, anchor and user, records a
 * watch-history entry and notifies observers, then asks for the full gift list. A 403 reply
 * instead raises event 3003, which shows an authority error and logs out.
 */
package com.netease.vshow.android.laixiu.helper;

import com.netease.vshow.android.database.WatchHistoryDao;
import com.netease.vshow.android.entity.WatchHistory;
import com.netease.vshow.android.laixiu.entity.LiveAnchor;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.laixiu.util.EntityParser;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class DashboardHandler extends BaseRespListener {

	final RoomMessageDispatcher dispatcher;

	DashboardHandler(RoomMessageDispatcher dispatcher) {
		super();
		this.dispatcher = dispatcher;
	}

	private void sendStopCommand() {
		dispatcher.eventHandler.dispatchEvent(3003, new Object[0]);
	}
	
	/**
	 * Copies the anchor's fields into a new history row and saves it. userId must be a numeric
	 * string, or Long.parseLong throws NumberFormatException.
	 */
	private void saveWatchHistory(LiveAnchor anchor, int roomId, int roomType) {
		WatchHistory watchHistory = new WatchHistory();
		watchHistory.setRoomId(roomId);
		watchHistory.setUserId(Long.parseLong(anchor.getUserId()));
		watchHistory.setAnchorLevel(anchor.getAnchorLevel());
		watchHistory.setAvatar(anchor.getAvatar());
		watchHistory.setUserNum(anchor.getUserNum());
		watchHistory.setNick(anchor.getNick());
		watchHistory.setRoomType(roomType);
		
		WatchHistoryDao dao = new WatchHistoryDao(dispatcher.activity);
		dao.saveHistory(watchHistory);
	}

	@Override
	public void dispatchItem(JSONObject jsonObject, int respCode,
			JSONObject respBodyJsonObject) throws JSONException {

		if (respCode == 200) {
			Logger.logDebugTagged("ansen", "dashboard---->"
					+ respBodyJsonObject.toString());
			// Both keys are required. getJSONObject throws on a missing key, which ends the
			// handling before any activity state changes.
			JSONObject roomObj = respBodyJsonObject.getJSONObject("room");
			JSONObject userObj = respBodyJsonObject.getJSONObject("user");
			// The room is parsed first because its liveId decides which JSON object holds the
			// anchor.
			dispatcher.activity.room = EntityParser.parseRoom(roomObj);
			JSONObject anchor = null;
			// 直播
			if (dispatcher.activity.room.getLiveId() != -1) {
				anchor = respBodyJsonObject.getJSONObject("anchor");
				dispatcher.activity.liveAnchor = EntityParser.parseLiveAnchor(anchor);
				dispatcher.activity.sending = true;
			} else {
				// When liveId is -1 there is no live stream, so the room owner stands in as the
				// anchor and sending stays false.
				anchor = respBodyJsonObject.getJSONObject("owner");
				dispatcher.activity.liveAnchor = EntityParser.parseLiveAnchor(anchor);
				dispatcher.activity.sending = false;
			}
			
			//save watch history
			saveWatchHistory(dispatcher.activity.liveAnchor, dispatcher.activity.room.getRoomId(), 4);


			// The same anchor JSON chosen above is passed along with the user object.
			dispatcher.activity.anchorUser = EntityParser.parseUserBrief(userObj, anchor);

			dispatcher.activity.loading = true;

			// Observers run only after room, liveAnchor, anchorUser and loading are all set, so
			// they see a complete state.
			dispatcher.eventHandler.notifyObservers();
			// The reply to this request is routed by RoomMessageDispatcher under "giftListAll" to
			// GiftListHandler.
			dispatcher.activity.sendChat("{\"action\":\"giftListAll\"}");
			Logger.logDebugTagged("light", "mRoomActivity.mUser---->"
					+ dispatcher.activity.anchorUser.getUserId());
		} else if (respCode == 403) {// 没有权限观看
			sendStopCommand();
		}

	}

	@Override
	public boolean accepts(String respType, int respCode) {
		// Only "reply" messages with code 200 or 403 are handled; other codes are ignored.
		return respType.equals("reply") && (respCode == 200 || respCode == 403);
	}

}
