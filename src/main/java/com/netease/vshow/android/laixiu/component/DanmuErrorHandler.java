/*
 * Shows a short toast with the reply's error text for any response whose reqType is not 200.
 * Because accepts returns true for everything, the filtering happens inside dispatchItem.
 */
package com.netease.vshow.android.laixiu.component;

import android.widget.Toast;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.laixiu.view.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

class DanmuErrorHandler extends BaseRespListener {
    final LiveDanmuComponent owner;

    DanmuErrorHandler(LiveDanmuComponent owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchItem(JSONObject response, int reqType, JSONObject itemData) throws JSONException {
        if (reqType != 200) {
            // A reply without an error field throws JSONException here, so no toast is shown.
            String error = itemData.getString("error");
            CustomToast.makeText(owner.activity, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean accepts(String json, int reqType) {
        return true;
    }

}
