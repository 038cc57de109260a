/*
 * Performs RSA operations on keys passed as hex strings: key pair generation, SHA256withRSA
 * signing and verification, and PKCS#1-padded encryption and decryption with Base64 ciphertext.
 * Public keys are read as X.509 and private keys as PKCS#8, the same encodings generateKeyPair
 * produces, so its output can be passed straight to the other methods. generateKeyPair, sign and
 * verifySignature turn failures into null or false, while rsaEncrypt and rsaDecrypt throw. Two
 * helpers write bytes or text to a file.
 */
package com.netease.loginapi.util;

import android.util.Base64;

import com.netease.loginapi.NELog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {
    private static final String TAG =
            "NetEaseSignUtil";

    private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5',
		'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Writes two lowercase hex digits per byte, high nibble first; masking after the unsigned
     * shift removes the sign extension, e.g. byte -1 (0xff) gives "ff".
     */
    private static final String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(hexDigits[(bytes[i] >>> 4) & 0x0f]);
            sb.append(hexDigits[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Parses two characters per byte, e.g. "0aff" gives {10, -1}; an odd trailing character is
     * ignored and a non-hex pair throws NumberFormatException.
     */
    final public static byte[] hexToBytes(String hexString) {
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(i * 2,
                                                                   i * 2 + 2),
                                               16);
        }
        return bytes;
    }

    /**
     * Returns hex-encoded X.509 public and PKCS#8 private keys of 2048 bits, or null on any
     * failure.
     */
    public static String[] generateKeyPair() {
        String[] results = null;

        try {

            KeyPairGenerator keyPairGenerator = KeyPairGenerator
                    .getInstance("RSA");
            SecureRandom secureRandom = new SecureRandom();
            // 使用SecureRandom来初始化密钥生成器并生成公钥和私钥

            keyPairGenerator.initialize(2048, secureRandom);

            KeyPair keyPair = keyPairGenerator.genKeyPair();

            java.security.PublicKey pubLic = keyPair.getPublic();
            PrivateKey priVate = keyPair.getPrivate();

            String public_bytes = bytesToHex(pubLic.getEncoded());
            String private_bytes = bytesToHex(priVate.getEncoded());

            // Index 0 holds the public key hex and index 1 the private key hex; any exception is
            // swallowed and null is returned.
            results = new String[]{public_bytes, private_bytes};
        } catch (Exception e) {
        }
        return results;
    }

    public static String sign(String privateKey, String content){
    	String results = null;
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");

            // privateKey must be PKCS#8 hex; surrounding whitespace is trimmed first.
            byte[] keyBytes = hexToBytes(privateKey.trim());
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(keyBytes);

            KeyFactory fac = KeyFactory.getInstance("RSA");
            RSAPrivateKey privatekey = (RSAPrivateKey) fac.generatePrivate(spec);
            signature.initSign(privatekey);
            // content is encoded with the platform default charset, so signer and verifier must
            // use the same one.
            signature.update(content.getBytes());
            byte[] sb = signature.sign();
            // Base64.DEFAULT inserts line breaks into the output; on any failure the exception is
            // swallowed and null is returned.
            results = Base64.encodeToString(sb, Base64.DEFAULT);
        } catch (Exception e) {
        }
        return results;
    }

    /**
     * 校验RSA签名(SHA256withRSA)
     *
     * @param publicKey 十六进制编码的公钥
     * @param signStr Base64编码的签名
     * @param content 被签名的内容
     * @return 校验是否通过
     */
    public static boolean verifySignature(String publicKey, String signStr, String content) {

        boolean result = false;
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");

            byte[] keyBytes = hexToBytes(publicKey.trim());
            X509EncodedKeySpec spec = new java.security.spec.X509EncodedKeySpec(keyBytes);

            // The public key is built with the platform's default RSA provider.
            KeyFactory fac = KeyFactory.getInstance("RSA");
            RSAPublicKey pubkey = (RSAPublicKey) fac.generatePublic(spec);

            signature.initVerify(pubkey);
            signature.update(content.getBytes());

            // Any exception here or above, such as a malformed key or malformed Base64, is logged
            // and the method returns false.
            byte[] ss = Base64.decode(signStr, Base64.DEFAULT);
            result = signature.verify(ss);

        } catch (Exception e) {
            NELog.e(TAG, NELog.stackWriter(e));
        }
        return result;
    }

    public static String rsaEncrypt(byte[] srcBytes, String publicKeyBytes) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String encryptedText = "";
        byte[] keyBytes = hexToBytes(publicKeyBytes.trim());
        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(spec);
        // PKCS#1 v1.5 padding limits srcBytes to the key size in bytes minus 11, e.g. 245 bytes
        // for a 2048-bit key; longer input fails in doFinal.
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encryptedBytes = cipher.doFinal(srcBytes);
        // Returned as Base64.DEFAULT text, which rsaDecrypt decodes with the same flag.
        encryptedText = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        return encryptedText;
    }

    public static String rsaDecrypt(String srcText, String privateKeyBytes) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
        byte[] decryptedBytes = Base64.decode(srcText, Base64.DEFAULT);
        byte[] keyBytes = hexToBytes(privateKeyBytes.trim());
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(spec);
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // The decrypted bytes are turned into text with the platform default charset.
        return new String(cipher.doFinal(decryptedBytes));
    }

    public static void writeBytesToFile(byte[] srcBytes, String targetPathAndName) throws IOException {

        InputStream is = new ByteArrayInputStream(srcBytes);
        File file = new File(targetPathAndName);
        // Missing parent directories are created first; an existing file is overwritten from the
        // start.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        OutputStream ops = new FileOutputStream(file);
        int readsize = 0;
        byte[] buffer = new byte[512];
        while ((readsize = is.read(buffer)) != -1) {
            ops.write(buffer, 0, readsize);
            ops.flush();
        }
        ops.close();
        is.close();
    }

    public static void writeTextToFile(String text, String targetPathAndName) throws IOException{
        // FileWriter replaces any existing file and encodes text with the platform default
        // charset.
        FileWriter fw = new FileWriter(targetPathAndName);
        fw.write(text);
        fw.flush();
        fw.close();
    }
}
