/*
 * Keeps one AES key in the Android keystore under PayData.keyAlias and turns it into a
 * FingerprintManager.CryptoObject for fingerprint-gated encryption and decryption. generateKey
 * creates the key with CBC mode, PKCS7 padding and user authentication required.
 * createCryptoObject loads the key and initialises a cipher in the requested mode. isKeySecure
 * generates the key and then reports whether it lives in secure hardware with hardware-enforced
 * authentication. All three methods share the keyStore field and swallow exceptions, falling back
 * to null, false or no effect.
 */
package com.netease.epay.sdk.util;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import com.netease.epay.sdk.core.PayData;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintKeyStore {
    /**
     * Stays null if the AndroidKeyStore provider cannot be obtained; each method below then fails
     * inside its try block and returns its fallback result.
     */
    private KeyStore keyStore;

    FingerprintKeyStore() {
        try {
            keyStore = java.security.KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no key exists under the alias or any step throws. In encrypt mode the
     * cipher creates its own IV, which the caller must keep, because decrypt mode needs that same
     * iv passed back in.
     */
    FingerprintManager.CryptoObject createCryptoObject(int mode, byte[] iv) {
        FingerprintManager.CryptoObject cryptoObject;
        Cipher cipher;
        try {
            // The keystore has to be loaded before getKey can be called; AndroidKeyStore takes a
            // null load parameter.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(PayData.keyAlias, null);
            if (key == null) {
                cryptoObject = null;
            } else {
                cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7);
                if (mode == Cipher.ENCRYPT_MODE) {
                    cipher.init(mode, key);
                } else {
                    cipher.init(mode, key, new IvParameterSpec(iv));
                }
                cryptoObject = new FingerprintManager.CryptoObject(cipher);
            }

        } catch (Exception e) {
            e.printStackTrace();
            cryptoObject = null;
        }
        return cryptoObject;
    }

    void generateKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            keyStore.load(null);
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(PayData.keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
            // With this set, the key can only be used after the user authenticates, for example
            // through FingerprintManager with the CryptoObject built above.
            builder.setUserAuthenticationRequired(true);
            builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC);
            builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isKeySecure() {
        boolean canUseFp = false;
        try {
            // Generates the key on every call, and this also loads keyStore before the getKey
            // below; any failure along the way ends in false.
            generateKey();
            SecretKey key = (SecretKey) keyStore.getKey(PayData.keyAlias, null);
            if (key != null) {
                SecretKeyFactory factory = SecretKeyFactory
                        .getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                KeyInfo keyInfo = (KeyInfo) factory.getKeySpec(key, KeyInfo.class);
                canUseFp = keyInfo.isInsideSecureHardware()
                        && keyInfo.isUserAuthenticationRequirementEnforcedBySecureHardware();
            }
        } catch (Exception e) {
        }
        return canUseFp;
    }
}
