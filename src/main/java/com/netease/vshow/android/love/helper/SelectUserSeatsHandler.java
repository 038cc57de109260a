/*
 * Response listener that copies the "userSeats" integer array of a successful message into a List
 * and dispatches it as event 1015.
 */
package com.netease.vshow.android.love.helper;

import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class SelectUserSeatsHandler extends BaseRespListener {

    final LoveMessageDispatcher presenter;

    SelectUserSeatsHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) throws JSONException {
        if (respCode == 200) {
            List<Integer> seatList = new ArrayList<Integer>();
            // An absent or null userSeats still dispatches, with an empty list. Order is kept
            // because element i goes to position i; for example, [2,5] yields [2,5].
            if (!msg.isNull("userSeats")) {
                JSONArray seatArray = msg.getJSONArray("userSeats");
                for (int i = 0; i < seatArray.length(); i++) {
                    // getInt throws JSONException on a non-numeric element, which drops the whole
                    // message.
                    seatList.add(i, seatArray.getInt(i));
                }
            }
            Logger.logDebugWithTag("LoveSocketMessageHelper", "selectMsg...");
            presenter.presenter.dispatchEvent(1015, seatList);
        }
    }

    @Override
    public boolean accepts(String event, int respCode) {
        return true;
    }
}
