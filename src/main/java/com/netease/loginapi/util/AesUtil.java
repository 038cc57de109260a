/*
 * Encrypts and decrypts strings with AES in ECB mode and PKCS5 padding, and carries both keys and
 * ciphertext as uppercase hex text. generateKey produces such a hex key, encrypt turns plaintext
 * into hex through toHex, and decrypt reverses it through hexToBytes. A key or ciphertext passed
 * in must therefore use the same two-characters-per-byte format. Failures inside encrypt and
 * decrypt are logged through Trace and rethrown as unchecked library exceptions.
 */
package com.netease.loginapi.util;

import android.text.TextUtils;

import com.netease.loginapi.NELog;
import com.netease.loginapi.library.exception.AesDecryptException;
import com.netease.loginapi.library.exception.AesKeyException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    private static final String TAG = "AESUtil";

    public static String generateKey() {
        try {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            // A 128-bit key is 16 bytes, so the returned hex key is 32 characters; any failure is
            // logged and null is returned instead.
            kgen.init(128);
            SecretKey skey = kgen.generateKey();
            byte[] raw = skey.getEncoded();
            return toHex(raw);
        } catch (Exception e) {
            NELog.e(TAG, NELog.stackWriter(e));
            return null;
        }
    }

    /**
     * 把字符中的大小写字母转换
     *
     * @param str 字符串
     * @return 转换完的字串
     */
    public static String swapCase(String str) {
        // A null input gives an empty string, not null; characters without case pass through
        // unchanged, so "aB1" becomes "Ab1".
        if (null == str) {
            return new String();
        }

        StringBuffer outStr = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (Character.isUpperCase(charAt)) {
                outStr.append(Character.toLowerCase(charAt));
            } else if (Character.isLowerCase(charAt)) {
                outStr.append(Character.toUpperCase(charAt));
            } else {
                outStr.append(charAt);
            }
        }
        return outStr.toString();
    }

    /**
     * 标准：AES128加密，ecb模式，PKCS5Padding
     *
     * @param content 需要加密的内容
     * @param key     加密密码
     */
    public static String encrypt(String content, String key) {
        // This check sits outside the try, so an empty key throws AesKeyException directly and is
        // not logged; everything inside, including a malformed hex key, is logged and wrapped.
        if (TextUtils.isEmpty(key)) {
            throw new AesKeyException("Key for aes encryption is empty");
        }

        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// "算法/模式/补码方式"
            // The hex key is decoded to raw bytes, and their count picks the AES variant: 32 hex
            // characters give 16 bytes and AES-128; a byte count other than 16, 24 or 32 makes
            // init fail.
            SecretKeySpec secretKey = new SecretKeySpec(hexToBytes(key),
                    "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] result = cipher.doFinal(content.getBytes());
            // Padding rounds up to whole 16-byte blocks, so 5 bytes of content become 16 bytes and
            // 32 hex characters, while exactly 16 bytes become 32 bytes.
            return toHex(result);
        } catch (Exception e) {
            Trace.pStack(AesUtil.class, e);
            throw new AesKeyException(e);
        }
    }

    /**
     * 标准：AES128解密，ecb模式，PKCS5Padding
     *
     * @param content 已加密内容
     * @param key     加密密码
     */
    public static String decrypt(String content, String key) {
        if (TextUtils.isEmpty(key)) {
            throw new AesKeyException("Key for aes decryption is empty");
        }

        try {
            // Decoding happens inside the try, so bad hex, a wrong key or corrupted content, which
            // usually fails the padding check in doFinal, all surface as AesDecryptException.
            byte[] toDecrypt = hexToBytes(content);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(hexToBytes(key), "AES"));
            byte[] decrpty = cipher.doFinal(toDecrypt);
            return new String(decrpty, "UTF-8");
        } catch (Exception e) {
            Trace.pStack(AesUtil.class, e);
            throw new AesDecryptException(e);
        }
    }

    private final static String HEX_DIGITS = "0123456789ABCDEF";

    private static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(buffer, bytes[i]);
        }
        return buffer.toString();
    }

    private static void appendHexByte(StringBuffer buffer, byte b) {
        // The right shift sign-extends negative bytes, so the mask keeps only four bits: byte -1
        // gives (-1 >> 4) & 0x0f = 15 and -1 & 0x0f = 15, written as "FF".
        buffer.append(HEX_DIGITS.charAt((b >> 4) & 0x0f)).append(
                HEX_DIGITS.charAt(b & 0x0f));
    }

    public static byte[] hexToBytes(String hexString) {
        // Each pair of characters becomes one byte, so an odd trailing character is ignored; a
        // null string throws NullPointerException and a non-hex pair throws NumberFormatException.
        byte[] buffer = new byte[hexString.length() / 2];
        for (int i = 0; i < buffer.length; i++) {
            // Pairs above 7F parse to 128..255 and byteValue wraps them into the signed range, so
            // "FF" gives 255 and then -1; either letter case is accepted.
            int val = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),
                    16).byteValue();
            buffer[i] = (byte) val;
        }
        return buffer;
    }

    /** 占位函数
     */
    public static String placeholder(String name, String content) {
        return new String();

    }

}
