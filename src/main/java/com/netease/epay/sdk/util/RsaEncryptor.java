/*
 * Encrypts text with an RSA public key given as Base64 X.509 data, using PKCS#1 padding, and
 * returns the ciphertext as Base64; any failure returns an empty string.
 */
package com.netease.epay.sdk.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    public String encryptRsa(String rsaPubKey, String content) {
        String cipherText = "";
        try {
            byte[] type64Decode = Base64.decode(rsaPubKey, Base64.DEFAULT);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(type64Decode);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 padding limits the UTF-8 input to the key size in bytes minus 11, for example
            // 245 bytes for a 2048-bit key; longer content throws, and the method then returns an
            // empty string.
            byte[] encryptedBytes = cipher.doFinal(content.getBytes("UTF-8"));
            // Base64.DEFAULT wraps long output into lines and ends with a newline, so the returned
            // text contains line breaks.
            cipherText = new String(Base64.encode(encryptedBytes, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipherText;
    }
}
