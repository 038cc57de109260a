/*
 * Builds full URLs by prefixing an API path with a host: encrypt uses a fixed host, decrypt the
 * SDK base URL.
 */
package com.netease.loginapi.http.impl;

import com.netease.loginapi.http.StringCodec;
import com.netease.loginapi.protocol.NEProtocol;

public class DefaultUrlProvider implements StringCodec {

    public static String joinUrl(String hostUrl, String apiUrl) {
        // A slash is added only when the path lacks one; a null path gives the host followed by
        // "null".
        if (apiUrl == null || apiUrl.startsWith("/")) {
            return hostUrl + apiUrl;
        }
        return hostUrl + "/" + apiUrl;
    }

    @Override
    public String encrypt(String src) {
        return joinUrl("http://login.example", src);
    }

    @Override
    public String decrypt(String src) {
        return joinUrl(NEProtocol.sdkBaseUrl, src);
    }
}
