/*
 * URL-decodes the payload first, then Base64-decodes it; Base64.DEFAULT throws
 * IllegalArgumentException on bad input.
 */
package com.netease.loginapi.jsbridge;

import android.net.Uri;
import android.util.Base64;

/**
 * The request part of a dispatch URL: URL-encoded Base64 of the JSON-RPC request.
 */
class PayloadDecoder {

    static byte[] decode(String payload) {
        return Base64.decode(Uri.decode(payload), Base64.DEFAULT);
    }
}
