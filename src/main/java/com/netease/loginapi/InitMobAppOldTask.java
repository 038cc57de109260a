/*
 * Performs the older app initialisation on a background thread. A GET to NEProtocol's init URL
 * returns newline-separated lines: the first holds a status, and the fourth is an &-separated list
 * holding id and key. On status 201 the id and key are stored in NEConfig, the old init is marked
 * done, and 101 is sent for the caller's sequence. Any other status falls out of the try and ends
 * in 502, after the finally block has logged the trace.
 */
package com.netease.loginapi;

import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.http.HttpUtil;
import com.netease.loginapi.protocol.NEProtocol;
import com.netease.loginapi.util.LogBuilder;
import com.netease.loginapi.util.StringUtil;
import com.netease.loginapi.util.Trace;

import java.util.HashMap;

class InitMobAppOldTask implements Runnable {

    final NELoginApiImpl outer;
    final LogBuilder trace;
    final int sequenceId;

    InitMobAppOldTask(NELoginApiImpl outer, LogBuilder trace, int sequenceId) {
        this.outer = outer;
        this.trace = trace;
        this.sequenceId = sequenceId;
    }

    @Override
    public void run() {
        try {
            String url = NEProtocol.getInitMobAppUrl(outer.appContext);
            // A null URL reports 401, not 502, and skips the request.
            if (url != null) {
                trace.append2(NELoginApiImpl.REQUEST_LOG_TAG);
                String resp;
                try {
                    System.currentTimeMillis();
                    resp = HttpUtil.get(url);
                } catch (ApiException e) {
                    trace.append2("RQEE %s", Trace.simpleStackTrace(e)).end();
                    outer.dispatchMessage(sequenceId, 502, e.getCode(), e.toString());
                    return;
                }
                // only the status line is traced, the body carries the app id and key
                trace.append2("RP %s", resp == null ? null : resp.split("\n")[0]);

                String[] result = resp.split("\n");
                // Only the leading status line is tested: a body starting with 201 proceeds, while
                // one starting with 200 drops to the trailing 502. A 201 body with fewer than four
                // lines throws on result[3], which the outer catch reports as 401.
                if (result.length > 0 && StringUtil.parseIntOrDefault(result[0]) == 201) {
                    HashMap params = StringUtil.splitToMap(result[3], "&");
                    NEConfig.setId((String) params.get("id"));
                    NEConfig.setKey((String) params.get("key"));
                    NEConfig.oldInitDone();
                    outer.notifyCallback(sequenceId, 101);
                    trace.release();
                    return;
                }
            } else {
                trace.append2(NELoginApiImpl.URL_EMPTY).end();
                outer.dispatchMessage(sequenceId, 401, -1, "request url is null");
                return;
            }
        } catch (Exception e) {
            Trace.pStack("requestInitMobAppOld", e);
            trace.append2("EXEE %s", Trace.simpleStackTrace(e)).end();
            outer.dispatchMessage(sequenceId, 401, -1, e.toString());
            return;
        } finally {
            NELog.e("requestInitMobAppOld", trace.toString());
            Trace.p("requestInitMobAppOld", trace);
        }
        outer.notifyCallback(sequenceId, 502);
    }
}
