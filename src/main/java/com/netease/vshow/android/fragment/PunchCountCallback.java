/*
 * Receives the room's check-in count and writes it into the fragment's today text. The number is
 * wrapped in a font tag coloured by the fragment's todayColor and placed between the two resource
 * strings. Failures are only logged, and a missing or non-integer count leaves the initial 0 in
 * place.
 */
package com.netease.vshow.android.fragment;

import cz.msebera.android.httpclient.Header;

import android.text.Html;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

class PunchCountCallback implements JsonArrayCallback{

    final LivePunchFragment fragment;

    PunchCountCallback(LivePunchFragment fragment){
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
            // getInt throws when the key is absent, and the empty catch then leaves the text
            // unchanged.
            int personCount = response.getInt("punchedTodayUserNum");
            String today = fragment.activity.getResources().getString(R.string.punch_today);
            String person = fragment.activity.getResources().getString(R.string.punch_person);
            String text = today + "<font color='#"+fragment.todayColor+"'>"+personCount+"</font>" + person;
            fragment.todayText.setText(Html.fromHtml(text));
        } catch (Exception e) {
        }
    }
}
