/*
 * Exchanges an alipayCode for a mobile username and token on a background thread, and reports the
 * outcome through NELoginApiImpl.dispatchMessage under the caller's sequence id. NEProtocol builds
 * the URL from the app context and NEConfig's id and key. The GET reply is JSON whose result field
 * is decrypted with that same key. The decoded username and token are written into NEConfig before
 * code 113 is dispatched. Every path logs the trace in finally, but only success releases it.
 */
package com.netease.loginapi;

import android.text.TextUtils;

import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.http.HttpUtil;
import com.netease.loginapi.protocol.NEProtocol;
import com.netease.loginapi.util.AesUtil;
import com.netease.loginapi.util.LogBuilder;
import com.netease.loginapi.util.Trace;

import org.json.JSONException;
import org.json.JSONObject;

class ExAlipayMobTokenTask implements Runnable {
    final NELoginApiImpl outer;
    final String alipayCode;
    final LogBuilder trace;
    final int sequenceId;
    final int loginType;
    ExAlipayMobTokenTask(NELoginApiImpl outer, String alipayCode, LogBuilder trace, int sequenceId, int loginType) {
        this.outer = outer;
        this.alipayCode = alipayCode;
        this.trace = trace;
        this.sequenceId = sequenceId;
        this.loginType = loginType;
    }

    @Override
    public void run() {
        String url = NEProtocol.getExchangeAlipayTokenUrl(outer.appContext,
                NEConfig.getId(), NEConfig.getKey(), alipayCode);
        // Without a URL no request is made, and the caller gets 413 with detail -1.
        if (TextUtils.isEmpty(url)) {
            trace.appendLine("URL EMPTY");
            outer.dispatchMessage(sequenceId, 413, -1, "req url empty");
            return;
        }
        try {
            String resp = HttpUtil.get(url);
            if (!TextUtils.isEmpty(resp)) {
                JSONObject json = new JSONObject(resp);
                // optInt and optString never throw on missing fields, so a reply without retCode
                // yields 0 and takes the non-200 branch, reporting 413 with retDesc as payload.
                int code = json.optInt("retCode");
                String desc = json.optString("retDesc");
                String result = json.optString("result");
                if (code == 200) {
                    String data = AesUtil.decrypt(result, NEConfig.getKey());
                    if (!TextUtils.isEmpty(data)) {
                        json = new JSONObject(data);
                        NEConfig.setUserName(json.optString("username"));
                        NEConfig.setToken(json.optString("token"));
                        // arg1 carries the loginType given to the constructor, so the caller can
                        // tell which login this exchange served.
                        outer.dispatchMessage(sequenceId, 113, loginType, "exch succ");
                        trace.append2(NELoginApiImpl.RESPONSE_OK_LOG);
                        trace.end().release();
                    } else {
                        trace.appendLine("RP DECRYPT ERROR");
                        outer.dispatchMessage(sequenceId, 413, -1, "data parsing error");
                    }
                } else {
                    trace.appendLine(NELoginApiImpl.RESPONSE_CODE_ERROR_FORMAT, code);
                    outer.dispatchMessage(sequenceId, 413, code, desc);
                }
            } else {
                trace.appendLine("RP OK");
                // An empty body is reported as 502 with detail 0 and no payload.
                outer.notifyCallback(sequenceId, 502);
            }
        } catch (ApiException e) {
            trace.appendLine(NELoginApiImpl.REQUEST_ERROR_FORMAT, e.getCode(), e.getMessage());
            // Transport failures map to 502 with the exception's own code and error data. JSON
            // errors also give 502 with detail -1, while any other exception gives 413 with its
            // text.
            outer.dispatchMessage(sequenceId, 502, e.getCode(), e.getErrorData());
        } catch (JSONException e) {
            trace.appendLine("JSON Exception[%s]", e.getMessage());
            outer.dispatchMessage(sequenceId, 502, -1, "json exception");
        } catch (Exception e) {
            trace.appendLine("EXE_EXCEPTION[%s]", e.getMessage());
            outer.dispatchMessage(sequenceId, 413, -1, e.toString());
        } finally {
            Trace.p("requestExAlipayForMobToken", trace);
            NELog.e("requestExAlipayForMobToken", trace.toString());
        }
    }


}
