/*
 * HTTP callback that sets the fragment's enableWealthNotice flag only from the
 * ROOM_ROOL_SCREEN_CODE field. A value of 1 turns the flag on and any other value turns it off;
 * failures leave the flag unchanged.
 */
package com.netease.vshow.android.fragment;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;

import org.json.JSONObject;

class SofaStatusResponseHandler implements JsonArrayCallback {
    final LiveBoardFragment fragment;

    SofaStatusResponseHandler(LiveBoardFragment ref) {
        fragment = ref;
    }

    @Override
    public void onFailure(final String tag, final int statusCode, final Header[] headers,
                          final Throwable throwable, final String errorResponse) {
        // ignored
    }

    @Override
    public void onSuccess(final String tag, final int statusCode, final Header[] headers,
                          final JSONObject response) {
        // A missing field reads as 0 and so turns the flag off.
        int code = JsonOptionalReader.optInt(response, "ROOM_ROOL_SCREEN_CODE", 0).intValue();
        fragment.enableWealthNotice = code == 1;
    }
}
