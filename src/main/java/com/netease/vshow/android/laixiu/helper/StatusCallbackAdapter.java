/*
 * Adapts a JSON response to ResultCallbackWithFlag. Success means status equals "1", msg is passed
 * on in either case, and the flag is always false.
 */
package com.netease.vshow.android.laixiu.helper;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.EntityParser;

import org.json.JSONObject;

/**
 * 用于处理与后台数据交互结果的回调处理类
 */
final class StatusCallbackAdapter implements JsonArrayCallback {
    // 回调对象
    final ResultCallbackWithFlag outer;

    StatusCallbackAdapter(ResultCallbackWithFlag outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
        // A network failure passes no message, along with the request's throwable.
        outer.onOutcome(false, null, false, throwable);
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        String status = EntityParser.optString(response, "status");
        String errorMsg = EntityParser.optString(response, "msg");
        // Comparing from the literal means a null status cannot throw; any value other than "1"
        // counts as failure.
        boolean success = "1".equals(status);
        outer.onOutcome(success, errorMsg, false, null);
    }
}
