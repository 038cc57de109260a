/*
 * Decodes a plain-text reply whose lines hold a numeric code, a message and, on the last line, a
 * result. Accepted codes yield a ResultInfo; other codes, empty bodies and malformed bodies raise
 * exceptions that go to ApiException.report, with null returned if that returns.
 */
package com.netease.loginapi.http.reader;

import android.text.TextUtils;

import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.http.HttpComms.RequestOptions;
import com.netease.loginapi.http.ResponseDecoder;
import com.netease.loginapi.http.ResponseException;
import com.netease.loginapi.library.ResultInfo;
import com.netease.loginapi.util.Trace;
import com.netease.loginapi.util.ValueParser;
import com.netease.urs.android.http.HttpResponse;

public class FlatTextReader implements ResponseDecoder {
    private static final String NEWLINE = "\n";

    @Override
    public Object decode(HttpResponse resp) {
        return null;
    }

    @Override
    public Object decode(RequestOptions options, HttpResponse response) {
        try {
            String body = response.getString("utf-8");
            if (TextUtils.isEmpty(body)) {
                throw new ApiException(1022, "Response is empty");
            }
            String[] lines = body.split(NEWLINE);
            // Four lines is the expected layout, but a different count only traces a warning;
            // three lines still parse.
            if (lines.length != 4) {
                Trace.p(getClass(), "The flat text is not standard 4 lines");
            }
            if (lines.length < 3) {
                throw new ApiException(1023, "Response is invalid[ " + body + " ]");
            }
            int code;
            try {
                // A non-numeric first line, for example "ok", is reported as an invalid response
                // with code 1023.
                code = Integer.valueOf(lines[0]);
            } catch (NumberFormatException e) {
                throw new ApiException(1023, "Response is invalid[ " + body + " ]");
            }

            String msg = lines[1];
            // For a four-line body "0\nok\nx\ny" the result is "y" and "x" is skipped; with three
            // lines the third line is the result.
            String result = lines[lines.length - 1];
            if (ValueParser.containsInt(code, options.getAcceptedCodes())) {
                return new ResultInfo(code, msg, result);
            } else {
                // An empty message falls back to the result line as the error text.
                throw new ResponseException(code, TextUtils.isEmpty(msg) ? result : msg);
            }
        } catch (Exception e) {
            ApiException.report(e);
            return null;
        }
    }
}
