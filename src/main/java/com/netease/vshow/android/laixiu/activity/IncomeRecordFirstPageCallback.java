/*
 * Fills MineIncomeRecordActivity with the first page of income records. The total income goes into
 * emptyView as text, the parsed "list" array replaces the adapter's items, and the loading flag is
 * cleared.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.entity.MineIncomeRecordItem;
import com.netease.vshow.android.laixiu.util.EntityParser;

import org.json.JSONObject;

import java.util.ArrayList;

class IncomeRecordFirstPageCallback implements JsonArrayCallback {
    final MineIncomeRecordActivity activity;

    IncomeRecordFirstPageCallback(MineIncomeRecordActivity param) {
        this.activity = param;
    }

    public void onFailure(String s, int i, Header[] httpHeaders, Throwable throwable, String s1) {
        activity.loading = false;
    }

    public void onSuccess(String s, int i, Header[] httpHeaders, JSONObject jsonobject) {
        double totalIncome;
        try {
            totalIncome = jsonobject.getDouble("totalIncome");
            // Appending the double to an empty string prints it in Java's default form, so 1200
            // shows as "1200.0".
            activity.emptyView.setText((new StringBuilder()).append(totalIncome).append("").toString());
            ArrayList<MineIncomeRecordItem> arraylist = EntityParser.parseIncomeRecords(jsonobject.getJSONArray("list"));
            activity.adapter.setItems(arraylist);
            // This step runs last, so if any earlier step throws, the exception is swallowed and
            // loading keeps its value. A failed request clears it.
            activity.loading = false;
        } catch (Exception exception) {
            return;
        }
    }
}
