/*
 * Filters responses before handling them. onResponse asks accepts with the response type and
 * sequence number, and calls dispatchItem only when it returns true. dispatchItem does not receive
 * respType. accepts returns true unless a subclass overrides it, so by default every response is
 * dispatched.
 */
package com.netease.vshow.android.laixiu.g;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRespListener implements RespListener {

    @Override
    public void onResponse(final JSONObject resp, final String respType, final int seq, final JSONObject result) throws JSONException {
        if (accepts(respType, seq)) {
            dispatchItem(resp, seq, result);
        }
    }

    public boolean accepts(final String respType, final int seq) {
        return true;
    }

    public abstract void dispatchItem(final JSONObject resp, final int seq, final JSONObject result) throws JSONException;

}
