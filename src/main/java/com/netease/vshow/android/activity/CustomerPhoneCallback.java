/*
 * Copies the phone value from a successful reply into SVipMineActivity's serviceNumber field.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * Takes the customer service number of svip/getCustomerPhone.htm; without one the built-in number
 * stays.
 */
class CustomerPhoneCallback implements JsonArrayCallback {
    final SVipMineActivity activity;

    CustomerPhoneCallback(SVipMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        // optString yields an empty string when the key is missing, so the length check keeps the
        // earlier number.
        String phone = response.optString("phone");
        if (phone.length() > 0) {
            activity.serviceNumber = phone;
        }
    }

    /**
     * A failed request is ignored and the earlier number stays.
     */
    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String errorResponse) {
    }
}
