/*
 * Reads the reply as UTF-8 text and shapes it by the options' response type. String, or a type
 * that is not a Class, yields the raw body; ApiResult subclasses are parsed from JSON and must
 * carry an accepted result code; any other class is rejected with code 1021. Failures go to
 * ApiException.report, and null is returned if that returns.
 */
package com.netease.loginapi.http.reader;

import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.http.HttpComms.RequestOptions;
import com.netease.loginapi.http.ResponseDecoder;
import com.netease.loginapi.http.ResponseException;
import com.netease.loginapi.library.ApiResult;
import com.netease.loginapi.util.Trace;
import com.netease.loginapi.util.ValueParser;
import com.netease.loginapi.util.json.JsonConverter;
import com.netease.urs.android.http.HttpResponse;

public class JsonReader implements ResponseDecoder {

    @Override
    public Object decode(HttpResponse resp) {
        return null;
    }

    @Override
    public Object decode(RequestOptions options, HttpResponse response) {
        try {
            String body = response.getString("utf-8");
            Trace.p(getClass(), "Resp:%s", body);
            Object ret = null;
            Object type = options.getResponseType();
            if (type instanceof Class) {
                Class result = (Class) type;
                if (String.class.equals(result)) {
                    ret = body;
                } else if (ApiResult.class.isAssignableFrom(result)) {
                    ret = JsonConverter.fromJson(body, result);
                    // A parsed result whose code is not among the accepted codes becomes a
                    // ResponseException carrying the server's code and message.
                    if (!ValueParser.containsInt(((ApiResult)ret).getResult(), options.getAcceptedCodes())) {
                        throw new ResponseException(((ApiResult)ret).getResult(), ((ApiResult)ret).getMsg());
                    }
                } else {
                    throw new ApiException(1021, "Invalid response type, must extend JsonResponse");
                }
            } else {
                // A response type that is not a Class, including null, falls back to the raw body.
                ret = body;
            }
            return ret;
        } catch (Exception e) {
            ApiException.report(e);
            return null;
        }
    }
}
