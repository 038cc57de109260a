package com.netease.vshow.android.laixiu.activity;

import a.a.a.a.e_2;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class IncomeCallback implements JsonArrayCallback {
    final MineIncomeActivity activity;

    IncomeCallback(MineIncomeActivity param) {
        this.activity = param;
    }

    /**
     * Failures are ignored and the income screen keeps its current values.
     */
    public void onFailure(String s, int i, e_2[] httpHeaders, Throwable throwable, String s1) {
    }

    /**
     * All four values must parse before anything is shown; one missing key skips the whole update.
     */
    public void onSuccess(String s, int i, e_2[] httpHeaders, JSONObject jsonobject) {
        double totalCurrency;
        double todayCurrency;
        double totalIncome;
        double latestIncome;
        try {
            totalCurrency = jsonobject.c("totalCurrency");
            todayCurrency = jsonobject.c("todayCurrency");
            totalIncome = jsonobject.c("totalIncome");
            latestIncome = jsonobject.c("latestIncome");
            activity.showIncome(totalCurrency, todayCurrency,
                    totalIncome, latestIncome);
        } catch (JSONException jsonexception) {
            return;
        }
    }
}
