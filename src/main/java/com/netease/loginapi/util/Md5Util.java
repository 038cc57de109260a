/*
 * Hashes a string with MD5 and returns 32 lowercase hex characters, or null after logging if
 * hashing fails.
 */
package com.netease.loginapi.util;

import com.netease.loginapi.NELog;

import java.security.MessageDigest;

public class Md5Util {
    private static final String TAG = Md5Util.class.getSimpleName();

    public static String md5Hex(String md5) {
        try {
            // getBytes without a charset uses the platform default, so non-ASCII input hashes
            // according to it.
            byte[] bytes = md5.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");

            byte[] digest = md.digest(bytes);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // 取字节的无符号值
                String h = Integer.toHexString(0xFF & digest[i]);
                // Pads one-digit values, e.g. 0x0a gives "a" and becomes "0a", keeping two
                // characters per byte.
                if (h.length() < 2) {
                    hexString.append("0");
                }
                hexString.append(h);
            }

            return hexString.toString();
        } catch (Exception e) {
            NELog.e(TAG, NELog.stackWriter(e));
            return null;
        }
    }

}
