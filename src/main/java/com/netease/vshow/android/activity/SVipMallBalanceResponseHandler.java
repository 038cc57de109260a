/*
 * Handles the mall's balance reply. Code 200 passes the balance to updateBoCoin, and any other
 * code shows a getBalanceFailed toast. Request failures are ignored, and JSON errors are printed
 * and reported to DATracker.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SVipMallBalanceResponseHandler implements JsonArrayCallback {
    final SVipMallActivity activity;

    SVipMallBalanceResponseHandler(SVipMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String s) {

    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject jsonObject) {
        try {
            int code = jsonObject.getInt("code");
            // Checked first, so a non-200 reply never reads or shows a balance.
            if (code != 200) {
                String errMsg = activity.getResources().getString(R.string.getBalanceFailed);
                Toast.makeText(activity, errMsg, Toast.LENGTH_LONG).show();
                return;
            }
            // Read as a double, so fractional balances are passed on unchanged.
            double boCoin = jsonObject.getDouble("balance");
            activity.updateBoCoin(boCoin);
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}
