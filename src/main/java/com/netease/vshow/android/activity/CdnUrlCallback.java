/*
 * Callback for the stream address request of one room. A status of 1 stores cdnPullUrl on the
 * activity and starts the player fragment for the room captured at construction. Any other status,
 * a failed request or a JSON error shows the player's load-error view instead.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class CdnUrlCallback implements JsonArrayCallback {
    final LiveActivity activity;
    /**
     * The room this request was made for, passed to initPlayer when the response succeeds.
     */
    final long roomId;

    CdnUrlCallback(LiveActivity liveactivity, long l) {
        super();
        activity = liveactivity;
        roomId = l;
    }

    @Override
    public void onFailure(String s, int i, Header[] arrhttpheader, Throwable throwable, String s1) {
        if (activity.playerFragment != null) {
            activity.playerFragment.getLoadView().showError();
        }
    }

    @Override
    public void onSuccess(String s, int i, Header[] arrhttpheader, JSONObject jsonobject) {
        try {
            if (jsonobject.getInt("status") == 1) {
                // Stored on the activity before initPlayer runs.
                activity.cdnPullUrl = jsonobject.getString("cdnPullUrl");
                Logger.logInfoWithTag("cdnPullUrl", (new StringBuilder()).append("cdnPullUrl: ").append(activity.cdnPullUrl).toString());
                // With no player fragment, the URL is still stored but nothing is started and no
                // error is shown.
                if (activity.playerFragment != null) {
                    activity.playerFragment.initPlayer(roomId);

                    return;
                }
            } else {
                // This error path, the failure path and the catch path all show the error
                // only when a player fragment exists.
                if (activity.playerFragment != null) {
                    activity.playerFragment.getLoadView().showError();
                }
            }
        } catch (JSONException jsonexception) {
            if (activity.playerFragment != null) {
                activity.playerFragment.getLoadView().showError();
            }
            jsonexception.printStackTrace();
        }
    }
}
