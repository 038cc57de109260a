/*
 * Every public helper funnels into md5 or desEncrypt, and both turn any exception into an empty
 * string. toHex renders the resulting bytes. buildRequestSign is the only one with side effects:
 * it writes its timestamp and random into LoginInfo, so it must run before a request reads those
 * fields from there.
 */
package com.netease.vshow.android.utils;

import com.netease.vshow.android.entity.LoginInfo;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Hashing and signing for the API: md5 hex digests, the request sign built from the token,
 * a timestamp and a random, and DES encryption of passwords keyed by the account name.
 */
public class SecurityUtil {

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Lower-case hex md5 of the UTF-8 bytes; an empty string when the text is null.
	 */
	public static String md5(String text) {
		if (text == null) {
			return "";
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// Each byte becomes two hex digits, so a successful hash is always 32 characters.
			return toHex(digest.digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The sign sent instead of the raw token: md5 of token, timestamp and random joined.
	 */
	public static String signPayload(String token, String timestamp, String random) {
		// Plain concatenation with no separator: token "ab", timestamp "12" and random "0.5" hash
		// the text "ab120.5".
		return md5(token + timestamp + random);
	}

	/**
	 * Builds a new sign from the stored token with a fresh timestamp and random, and stores both
	 * in LoginInfo so later requests send the matching pair.
	 */
	public static String buildRequestSign() {
		String timestamp = String.valueOf(System.currentTimeMillis());
		// The double is kept as its exact text so the value sent later is the same string that was
		// signed.
		String random = String.valueOf(RANDOM.nextDouble());
		// Stored before the sign is returned, so a caller that reads LoginInfo afterwards gets the
		// pair this sign was made from.
		LoginInfo.setTimestamp(timestamp);
		LoginInfo.setRandom(random);
		return signPayload(LoginInfo.getToken(), timestamp, random);
	}

	/**
	 * DES (ECB, PKCS5) of the text with a key made from the first 8 bytes of key (zero padded),
	 * as lower-case hex.
	 */
	public static String desEncrypt(String key, String text) {
		try {
			byte[] keyBytes = new byte[8];
			byte[] raw = key.getBytes("UTF-8");
			// Longer keys are cut to 8 bytes and shorter ones stay zero-filled. The key "Bob"
			// gives B, o, b, then five zero bytes. Multi-byte UTF-8 characters use several of the
			// 8 bytes.
			System.arraycopy(raw, 0, keyBytes, 0, Math.min(8, raw.length));
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE,
					SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
			// PKCS5 pads to whole 8-byte blocks, adding a full block when the length is already a
			// multiple. A 32-character md5 text therefore gives 40 bytes, or 80 hex characters.
			return toHex(cipher.doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The sign-in secret as the sign request sends it: DES-encrypted with the server's one-time token.
	 */
	public static String encrypt(String text, String key) {
		// The arguments are in the other order from desEncrypt: text first here, key first there.
		return desEncrypt(key, text);
	}

	/**
	 * Hands back the stored value as it is: values the app keeps encoded stay encoded (they are
	 * never decoded here), so callers pass the encoded form on.
	 */
	public static String decrypt(String key, String data) {
		return data;
	}

	/**
	 * The password as registration sends it: its md5, DES-encrypted with the account name.
	 */
	public static String encryptPassword(String username, String password) {
		// The name is lower-cased so the same account yields the same key whatever its case. The
		// DES input is the 32-character md5 hex text, not the raw password.
		return desEncrypt(username.toLowerCase(), md5(password));
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
