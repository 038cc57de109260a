/*
 * Static helpers: md5 hashes a string's UTF-8 bytes, and md5Filtered joins its non-null parts in
 * order, with no separator, before hashing, so ("a", null, "b") hashes "ab".
 */
package com.netease.vshow.android.laixiu.util;

import java.security.MessageDigest;

/**
 * MD5 as lower-case hex, and the request signature over several parts (nulls skipped).
 */
public class Md5Util {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0-255 and %02x pads it, so each
                // byte gives exactly two digits and the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String md5Filtered(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return md5(sb.toString());
    }
}
