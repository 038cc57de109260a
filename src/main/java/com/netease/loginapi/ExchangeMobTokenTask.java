/*
 * Exchanges an account name and token of a given type for a mobile username and token, running on
 * its own thread and answering through NELoginApiImpl.dispatchMessage under the sequence id. The
 * retCode of the GET reply decides the branch. On 200 the result field is decrypted with
 * NEConfig's key, and its username and token replace those in NEConfig before 113 is sent with the
 * type in arg1. Failures end the trace and report 413 or 502, and the finally block logs the trace
 * on every path.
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

class ExchangeMobTokenTask implements Runnable {
    final NELoginApiImpl outer;
    final int type;
    final String accountName;
    final String token;
    final LogBuilder trace;
    final int sequenceId;

    ExchangeMobTokenTask(NELoginApiImpl outer, int type, String accountName, String token, LogBuilder trace, int sequenceId) {
        this.outer = outer;
        this.type = type;
        this.accountName = accountName;
        this.token = token;
        this.trace = trace;
        this.sequenceId = sequenceId;
    }

    @Override
    public void run() {
        String url = NEProtocol.getExchangeMobTokenUrl(type,
                accountName, token, outer.appContext);
        if (TextUtils.isEmpty(url)) {
            trace.append2(NELoginApiImpl.URL_EMPTY).end();
            outer.dispatchMessage(sequenceId, 413, -1, "request url empty");
            return;
        }
        try {
            // Only the GET itself is timed, so a call taking 340 ms appends RQCT[340] to the
            // trace.
            long startTime = System.currentTimeMillis();
            String resp = HttpUtil.get(url);
            trace.append2(NELoginApiImpl.REQUEST_COST_FORMAT,
                    System.currentTimeMillis() - startTime);
            if (!TextUtils.isEmpty(resp)) {
                JSONObject json = new JSONObject(resp);
                // getInt and getString throw JSONException when a field is missing, so a reply
                // without retCode or retDesc ends in the 502 catch rather than the non-200 branch.
                // result is read only once the code is 200.
                int code = json.getInt("retCode");
                String desc = json.getString("retDesc");
                if (code == 200) {
                    String result = json.getString("result");
                    String data = AesUtil.decrypt(result, NEConfig.getKey());
                    if (!TextUtils.isEmpty(data)) {
                        json = new JSONObject(data);
                        NEConfig.setUserName(json.getString("username"));
                        NEConfig.setToken(json.getString("token"));
                        outer.dispatchMessage(sequenceId, 113, type, "exchange suc");
                        trace.append2(NELoginApiImpl.RESPONSE_OK_LOG);
                        trace.end().release();
                    } else {
                        // An empty decrypted string is reported as 413 with detail -1 and leaves
                        // the stored username and token untouched.
                        trace.append2("RP DECRYPT FAIL").end();
                        outer.dispatchMessage(sequenceId, 413, -1, "decryption error");
                    }
                } else {
                    trace.append2(NELoginApiImpl.RESPONSE_CODE_ERROR_FORMAT, code);
                    outer.dispatchMessage(sequenceId, 413, code, desc);
                }
            } else {
                trace.append2(NELoginApiImpl.RESPONSE_EMPTY).end();
                // An empty body gives 502 with detail -1.
                outer.dispatchMessage(sequenceId, 502, -1, "result empty");
            }
        } catch (ApiException e) {
            trace.append2(NELoginApiImpl.REQUEST_ERROR_FORMAT, e.getCode(), e.getMessage()).end();
            outer.dispatchMessage(sequenceId, 502, e.getCode(), e.getErrorData());
        } catch (JSONException e) {
            trace.append2(NELoginApiImpl.RESPONSE_DECRYPT_ERROR_FORMAT, e.toString()).end();
            // JSON errors, whether from the reply or from the decrypted data, report 502 with the
            // exception text as payload, whereas unexpected exceptions report 413.
            outer.dispatchMessage(sequenceId, 502, -1, e.toString());
        } catch (Exception e) {
            trace.append2(NELoginApiImpl.EXECUTE_EXCEPTION_FORMAT, e.toString()).end();
            outer.dispatchMessage(sequenceId, 413, -1, e.toString());
        } finally {
            Trace.p("requestExchangeMobToken", trace);
            NELog.e("requestExchangeMobToken", trace.toString());
        }
    }


}
