/*
 * Picks a room top skin image by screen size. On status 1 the room_top array becomes a string
 * array, and the entry at the index returned by getScreenSizeClass is shown.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.utils.VShowJsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RoomTopResponseHandler implements JsonArrayCallback {
    final RoomActivity activity;

    RoomTopResponseHandler(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String arg0, int arg1, Header[] arg2, Throwable arg3, String arg4) {
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject jsonObject) {
        try {
            Logger.logInfoWithTag("dev_one", "response: " + jsonObject);
            // Any other status does nothing; a missing key throws JSONException, which is only
            // printed.
            if (jsonObject.getInt("status") == 1) {
                JSONArray room_top = jsonObject.getJSONArray("room_top");
                String[] map = VShowJsonParser.parseStringArray(room_top);

                int width = SystemUtil.getScreenSizeClass(activity);
                // Bounds the lookup. With three entries, size classes 0 to 2 pick a URL and a
                // class of 3 or more shows nothing.
                if (width < map.length) {
                    String url1 = map[width];
                    activity.showTopSkin(url1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
