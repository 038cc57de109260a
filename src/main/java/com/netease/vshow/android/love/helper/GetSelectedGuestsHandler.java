/*
 * On a 200 getSelectedGuests reply, copies the integer entries of userSeats into a list and raises
 * presenter event 1020 with it; other codes do nothing.
 */
package com.netease.vshow.android.love.helper;

import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class GetSelectedGuestsHandler extends BaseRespListener {
    final LoveMessageDispatcher dispatcher;

    GetSelectedGuestsHandler(LoveMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean accepts(String respType, int respCode) {
        return true;
    }

    @Override
    public void dispatchItem(JSONObject response, int respCode, JSONObject respBody) throws JSONException {
        Logger.logDebugWithTag("mira", "GetGuestsSubMessageHandler " );
        if (respCode == 200) {
            List seats = new ArrayList();
            // A missing or null userSeats still raises 1020 with an empty list, so success always
            // delivers a list.
            if (!respBody.isNull("userSeats")) {
                JSONArray seatArray = respBody.getJSONArray("userSeats");
                for (int i = 0; i < seatArray.length(); ++i) {
                    // add(i, …) appends in order because i equals the current size, so [3,5]
                    // becomes the list 3, 5; a non-integer entry throws JSONException.
                    seats.add(i, Integer.valueOf(seatArray.getInt(i)));
                }
            }
            this.dispatcher.presenter.dispatchEvent(1020, new Object[]{seats});
        }

    }
}
