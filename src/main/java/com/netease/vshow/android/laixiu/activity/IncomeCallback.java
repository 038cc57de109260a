/*
 * Passes four income figures from a server reply to MineIncomeActivity.showIncome. All four are
 * read before anything is shown. If any field is missing or is not a number, getDouble throws and
 * nothing is displayed. Failed requests are ignored as well.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class IncomeCallback implements JsonArrayCallback {
    final MineIncomeActivity activity;

    IncomeCallback(MineIncomeActivity param) {
        this.activity = param;
    }

    public void onFailure(String s, int i, Header[] httpHeaders, Throwable throwable, String s1) {
    }

    public void onSuccess(String s, int i, Header[] httpHeaders, JSONObject jsonobject) {
        double totalCurrency;
        double todayCurrency;
        double totalIncome;
        double latestIncome;
        try {
            totalCurrency = jsonobject.getDouble("totalCurrency");
            todayCurrency = jsonobject.getDouble("todayCurrency");
            totalIncome = jsonobject.getDouble("totalIncome");
            latestIncome = jsonobject.getDouble("latestIncome");
            activity.showIncome(totalCurrency, todayCurrency,
                    totalIncome, latestIncome);
        } catch (JSONException jsonexception) {
            return;
        }
    }
}
