/*
 * Hashes text to lowercase hex MD5 and builds signatures as the MD5 of the message with a key
 * appended. The key is the session value itself, or DEFAULT_KEY when the session is null or empty.
 * The short and long password encoders and the response-check key all reuse these same paths.
 */
package com.netease.epay.sdk.util;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * 密码摘要与报文签名
 */
public class PasswordEncoder {

    /**
     * 没有会话时使用的签名密钥
     */
    private static final String DEFAULT_KEY = "YOUR_SIGN_KEY";

    /**
     * 小写十六进制 MD5
     */
    public String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0–255, so %02x always gives two
                // digits: byte -1 becomes ff, and the 16 digest bytes give 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            LogUtil.e("PasswordEncoder", e);
            // A failed digest or encoding returns an empty string instead of throwing.
            return "";
        }
    }

    public String encodeShortPwd(String pwd) {
        return encode(pwd);
    }

    public String encodeLongPwd(String pwd) {
        return encode(pwd);
    }

    /**
     * 请求签名密钥，来自会话标识
     */
    public String getKey(String session) {
        return TextUtils.isEmpty(session) ? DEFAULT_KEY : session;
    }

    /**
     * 回包验签密钥，与请求相同
     */
    public String getSignKey(String session) {
        return getKey(session);
    }

    public String sign(String msg, String key) {
        // The key is appended, not prepended: sign("a=1", "s") hashes "a=1s".
        return encode(msg + key);
    }
}
