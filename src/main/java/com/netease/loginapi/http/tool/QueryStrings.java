/*
 * Builds URL-encoded query strings from name-value pairs and appends them to URLs, choosing "?" or
 * "&" by whether the URL already has a query.
 */
package com.netease.loginapi.http.tool;

import com.netease.urs.android.http.HttpRequest;
import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;

public class QueryStrings {
    /**
     * Get query string
     */
    public static String buildQuery(Collection<NameValuePair> params) {
        // Null params yield null, which appendQuery treats as nothing to append.
        if (null != params) {
            String[] segs = new String[params.size()];
            int i = 0;
            for (NameValuePair param : params) {
                // Names and values are URL encoded, so "&", "=" or spaces in them keep their place.
                segs[i] = encode(param.getName()) + "=" + encode(param.getValue());
                i++;
            }
            return StringUtils.join("&", segs);
        }
        return null;
    }

    private static String encode(String s) {
        try {
            // String.valueOf turns a null name or value into the text "null" before encoding.
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Append params to target url
     */
    public static String appendQuery(String url, Collection<NameValuePair> params) {
        String query = buildQuery(params);
        if (!StringUtils.isEmpty(query)) {
            // Example: "a?x=1" with pair b=2 gives "a?x=1&b=2", while "a" gives "a?b=2".
            if (url.contains("?")) {
                url += "&" + query;
            } else {
                url += "?" + query;
            }
        }
        return url;
    }

    public static void dispatch(HttpRequest req, String url, Object param) {
        switch (req.getMethod()) {
            case POST:
        }
    }

}
