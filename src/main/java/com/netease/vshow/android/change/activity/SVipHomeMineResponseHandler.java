/*
 * Fills three text views on the SVIP home screen from a JSON response. The expiry days, current
 * wealth and rank are each shown as the number followed by a string resource.
 */
package com.netease.vshow.android.change.activity;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SVipHomeMineResponseHandler implements JsonArrayCallback {
    final SVipHomeMineActivity activity;

    SVipHomeMineResponseHandler(SVipHomeMineActivity sVipHomeMineActivity) {
        this.activity = sVipHomeMineActivity;
    }

    @Override // com.netease.vshow.android.http.JsonArrayCallback
    public void onSuccess(String status, int code, Header[] headers, JSONObject response) {
        try {
            int time = response.getInt("privilegeExpireDays");
            String expireTimePrefix = this.activity.getResources().getString(R.string.svip_home_mine_expire_time_prefix);
            // By the code, levelText gets the expiry days, rankText gets the wealth and scoreText
            // gets the rank.
            this.activity.levelText.setText(time + expireTimePrefix);
            long wealth = response.getLong("wealthCurrent");
            String wealthPrefix = this.activity.getResources().getString(R.string.svip_home_mine_wealth_prefix);
            this.activity.rankText.setText(wealth + wealthPrefix);
            int value = response.getInt("rank");
            String rankPrefix = this.activity.getResources().getString(R.string.svip_home_mine_rank_prefix);
            this.activity.scoreText.setText(value + rankPrefix);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failure changes nothing, so the texts keep their previous contents.
     */
    @Override // com.netease.vshow.android.http.JsonArrayCallback
    public void onFailure(String status, int code, Header[] headers, Throwable t, String responseString) {
    }
}
