/*
 * Base64 with NO_WRAP in both directions, so encoded text has no line breaks and decode(encode(x))
 * returns x. Invalid input makes decode throw IllegalArgumentException.
 */
package com.netease.epay.sdk.util;

import android.util.Base64;

/**
 * 请求和回包 msg 字段的编码
 */
public class MessageEncoder {

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public byte[] decode(String msg) {
        return Base64.decode(msg, Base64.NO_WRAP);
    }
}
