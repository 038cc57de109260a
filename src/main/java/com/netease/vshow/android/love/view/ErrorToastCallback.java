/*
 * Handles a server response for the danmaku component by showing a short toast only when the
 * status is not 200; success shows nothing.
 */
package com.netease.vshow.android.love.view;

import org.json.JSONException;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.g.BaseRespListener;

import org.json.JSONObject;

public class ErrorToastCallback extends BaseRespListener {

    final LoveDanmuComponent component;

    public ErrorToastCallback(LoveDanmuComponent component) {
        this.component = component;
    }

    @Override
    public void dispatchItem(JSONObject json, int status, JSONObject data) throws JSONException {
        if (status != 200) {
            // The server's errorMsg text is shown when present; a missing or JSON-null value falls
            // back to the generic data error string.
            if (!data.isNull("errorMsg")) {
                String errorMsg = data.getString("errorMsg");
                Toast.makeText(component.appContext, errorMsg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(component.appContext, component.appContext.getResources().getString(R.string.data_error), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
