/*
 * Holds per-request options for the SDK's HTTP client, plus a debug log helper. Each
 * RequestOptions belongs to one action and starts that action's compact LogBuilder at
 * construction. log and onError append to that builder while the request runs. getTimer().stop()
 * appends the elapsed time and ends the log. Response type, accepted codes and decoder default as
 * declared and can be replaced before sending.
 */
package com.netease.loginapi.http;

import com.netease.loginapi.NELog;
import com.netease.loginapi.protocol.NEProtocol;
import com.netease.loginapi.util.LogBuilder;
import com.netease.urs.android.http.entity.ProgressEntity;

/**
 * What one request of the SDK's HTTP client carries besides its URL and parameters.
 */
public class HttpComms {

    /** How a request is sent and its response read. */
    public static class RequestOptions {
        private Object responseType = String.class;
        /**
         * By default only status 201 counts as accepted; setAcceptedCodes replaces the whole
         * array.
         */
        private int[] acceptedCodes = {201};
        private ResponseDecoder decoder;
        /**
         * Read when the options are created, so a later change to NEProtocol.sdkBaseUrl does not
         * affect options already built.
         */
        private String baseUrl = NEProtocol.sdkBaseUrl;
        private ProgressEntity.ProgressListener progressListener;
        private LogBuilder timer;
        private String action;

        public RequestOptions(String action) {
            this.action = action;
            this.timer = new LogBuilder(action).compact().start();
        }

        public Object getResponseType() {
            return responseType;
        }

        public void setResponseType(Object responseType) {
            this.responseType = responseType;
        }

        public int[] getAcceptedCodes() {
            return acceptedCodes;
        }

        public void setAcceptedCodes(int[] acceptedCodes) {
            this.acceptedCodes = acceptedCodes;
        }

        public ResponseDecoder getDecoder() {
            return decoder;
        }

        public void setDecoder(ResponseDecoder decoder) {
            this.decoder = decoder;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public ProgressEntity.ProgressListener getProgressListener() {
            return progressListener;
        }

        public String getAction() {
            return action;
        }

        /** The request's log; stop() closes it. */
        public Timer getTimer() {
            return timerView;
        }

        public void log(String line, Object... params) {
            timer.append(line, params);
        }

        public void onError(ApiException e) {
            timer.logException(e);
        }

        /**
         * Field initializers run before the constructor body, so Timer records its start just
         * before the LogBuilder is started.
         */
        private final Timer timerView = new Timer();

        /** Ends the request's log with its time. */
        public class Timer {
            private final long start = System.currentTimeMillis();

            public void stop() {
                // Logs the milliseconds since the options were created, then ends the log: 250 ms
                // gives RQCT[250].
                timer.append("RQCT[%s]", System.currentTimeMillis() - start).end();
            }

            @Override
            public String toString() {
                return timer.toString();
            }
        }
    }

    static void log(String tag, String msg) {
        // Output appears only while NEConfig.SDK_DEBUG is true.
        NELog.d(tag, msg);
    }
}
