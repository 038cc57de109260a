/*
 * Checks the user's bound phone from a profile reply. respCode 10001 shows a tokenError toast. 200
 * opens phone binding when the phone is empty and otherwise shows the current number. Other codes,
 * request failures and JSON errors do nothing visible.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.text.TextUtils;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.json.JSONException;
import org.json.JSONObject;

class SettingPhoneResponseHandler implements JsonArrayCallback {
    final SettingActivity activity;

    SettingPhoneResponseHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String arg0, int arg1, Header[] arg2,
            Throwable arg3, String arg4) {
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject jsonObject) {
        try {
            int respCode = jsonObject.getInt("respCode");
            if (respCode == 10001) {
                String errorInfo = activity.getResources().getString(R.string.tokenError);
                Toast.makeText(activity, errorInfo, Toast.LENGTH_LONG)
                        .show();
            } else if (respCode == 200) {

                JSONObject userObject = jsonObject.getJSONObject("user");
                // getString throws if the key is missing, and the empty catch then leaves the
                // screen unchanged.
                String phone = userObject.getString("phone");
                // An empty phone value means none is bound, so the user is sent to bind one.
                if (TextUtils.isEmpty(phone)) {
                    ActivityNavigator.openBindPhone(activity);
                } else {
                    String info = activity.getResources().getString(R.string.currentPhoneNumber);
                    // The number is appended directly after the currentPhoneNumber text.
                    Toast.makeText(activity, info + phone, Toast.LENGTH_LONG)
                            .show();
                }
            }
        } catch (JSONException e) {

        }
    }
}
