/*
 * Reads a whole stream into a String using the given charset, closing the reader, and with it the
 * stream, once the end is reached. Any exception, such as an unknown charset, yields null.
 */
package com.netease.loginapi.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtil {
	public static String readStream(InputStream is, String charset) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset));
			char[] buffer = new char[1024];
			int readBytes = 0;
			StringBuilder sb = new StringBuilder();
			while ((readBytes = reader.read(buffer)) != -1) {
				sb.append(buffer, 0, readBytes);
			}
			reader.close();
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
