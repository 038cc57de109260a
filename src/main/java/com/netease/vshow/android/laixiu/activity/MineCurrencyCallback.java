/*
 * Shows two currency totals from a server reply on MineActivity, each formatted with thousands
 * separators by StringUtils. Today's value goes into introText. The total replaces every "0" in a
 * string resource, and the result goes into visitorCountText.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONObject;

class MineCurrencyCallback implements JsonArrayCallback {
    final MineActivity activity;

    MineCurrencyCallback(MineActivity param) {
        this.activity = param;
    }

    public void onFailure(String s, int i, Header[] httpHeaders, Throwable throwable, String s1) {
    }

    public void onSuccess(String s, int i, Header[] httpHeaders, JSONObject jsonobject) {
        final String tip = activity.getResources().getString(2131101308);
        try {
            String cur = StringUtils.addThousandsSeparator((new StringBuilder()).append(jsonobject.getInt("todayCurrency")).append("").toString());
            activity.introText.setText(cur);
            String shows = StringUtils.addThousandsSeparator((new StringBuilder()).append(jsonobject.getInt("totalCurrency")).append("").toString());
            String txt = tip.replace("0", shows);
            activity.visitorCountText.setText(txt);
        } catch (Exception exception) {
            // If either field is missing or is not an int, the unfilled resource text is shown.
            // introText has already been set if only the total failed.
            activity.visitorCountText.setText(tip);
        }
    }
}
