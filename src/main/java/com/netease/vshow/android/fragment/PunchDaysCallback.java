/*
 * Receives the user's check-in day count for the room, stores it in the fragment's days and
 * redraws the punch button so the checked-in label shows it. Failures are only logged; on a parse
 * error days keeps its previous value.
 */
package com.netease.vshow.android.fragment;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

class PunchDaysCallback implements JsonArrayCallback{

    final LivePunchFragment fragment;

    PunchDaysCallback(LivePunchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers,
                          Throwable throwable, String errorResponse) {
        Logger.logInfoWithTag("LivePunchFragment", "onFailure url: " + url);
        Logger.logInfoWithTag("LivePunchFragment", "onFailure errorResponse: " + errorResponse);
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers,
                          JSONObject response) {
        Logger.logInfoWithTag("LivePunchFragment", "onSuccess url: " + url);
        Logger.logInfoWithTag("LivePunchFragment", "onSuccess response: " + response);
        try {
            int days = response.getInt("days");
            fragment.days = days;
            // Redrawing here matters because PunchStatusCallback may already have drawn the label
            // with the old days.
            fragment.refreshPunchButton();
        } catch (Exception e) {
        }
    }
}
