/*
 * Receives whether the user has already checked in today in this room and sets the fragment's
 * punched flag and button from it, with 1 meaning checked in. Failures are only logged; a missing
 * or malformed field leaves punched and the button as they were.
 */
package com.netease.vshow.android.fragment;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

class PunchStatusCallback implements JsonArrayCallback{

    final LivePunchFragment fragment;

    PunchStatusCallback(LivePunchFragment fragment){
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
            int result = response.getInt("isPunchedCard");
            fragment.punched = result == 1;
            // Also notifies the fragment's PunchStateListener through updatePunchButton.
            fragment.updatePunchButton(fragment.punched);
        } catch (Exception e) {
        }
    }
}
