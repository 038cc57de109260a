/*
 * Fills the subtitle, notice and tip texts from the reply. In each, the number comes first, then
 * the resource text.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SVIP info of svip/getUserInfo.htm under the avatar: days of privilege left, wealth and rank.
 */
class UserInfoCallback implements JsonArrayCallback {
    final SVipMineActivity activity;

    UserInfoCallback(SVipMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        // The fields are read in order, so a missing or non-numeric field throws and stops the
        // rest. For example, a missing rank still leaves the first two texts updated.
        try {
            // getInt and getLong also accept numbers sent as strings. For example, "30" gives 30.
            activity.subtitleText.setText(response.getInt("privilegeExpireDays")
                    + activity.getString(R.string.svip_home_mine_expire_time_prefix));
            activity.noticeText.setText(response.getLong("wealthCurrent")
                    + activity.getString(R.string.svip_home_mine_wealth_prefix));
            activity.tipText.setText(response.getInt("rank")
                    + activity.getString(R.string.svip_home_mine_rank_prefix));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The texts keep what they showed.
     */
    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String errorResponse) {
    }
}
