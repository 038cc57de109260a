/*
 * Reads and writes property files under one external-storage folder, storing each value as
 * space-separated binary char codes. Every write reloads the whole file, changes it in memory and
 * rewrites it. The class-level synchronized methods keep that read-modify-write from interleaving
 * within one process. getAllProperties returns null for a missing or unreadable file, and the
 * getters pass that null on to their callers.
 */
package com.netease.pushservice.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * The push service's data files (registered apps and domains, uninstalled domains, server addresses), kept as
 * property files in a folder on the external storage that every app using the service shares. Property values are
 * stored as binary strings.
 */
public class FileUtil {
	private static final String LOGTAG = LogUtil.makeLogTag(FileUtil.class);
	private static final String DIR = "netease/pushservice";

	/**
	 * Creates the folder on demand, so every caller can assume the parent exists; the file itself
	 * is not created here.
	 */
	private static File getFile(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, name);
	}

	public static boolean dataFileExists(String name) {
		return getFile(name).exists();
	}

	public static void deleteFile(String name) {
		File file = getFile(name);
		if (file.exists()) {
			file.delete();
		}
	}

	public static synchronized Properties getAllProperties(String name) {
		File file = getFile(name);
		if (!file.exists()) {
			return null;
		}
		Properties prop = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			prop.load(in);
		} catch (IOException e) {
			LogUtil.e(LOGTAG, "read " + name + " failed", e);
			return null;
		} finally {
			close(in);
		}
		return prop;
	}

	/**
	 * Returns null when the file, the key or the entry is missing; otherwise the stored binary
	 * text is decoded back into the original string.
	 */
	public static String getProperty(String name, String key) {
		Properties prop = getAllProperties(name);
		if (prop == null || key == null || prop.getProperty(key) == null) {
			return null;
		}
		return binary2str(prop.getProperty(key));
	}

	/**
	 * Changes only this key; the other keys already in the file are kept, because the file is
	 * loaded before it is rewritten.
	 */
	public static synchronized void writeProperty(String name, String key, String value) {
		Properties prop = getAllProperties(name);
		if (prop == null) {
			prop = new Properties();
		}
		prop.setProperty(key, str2binary(value));
		store(name, prop);
	}

	/** The values of a value file (one property per value, the value as its key). */
	public static Set<String> getValues(String name) {
		Properties prop = getAllProperties(name);
		if (prop == null) {
			return null;
		}
		Set<String> values = new HashSet<String>();
		for (Object key : prop.keySet()) {
			values.add(binary2str(prop.getProperty(key.toString())));
		}
		return values;
	}

	public static synchronized void writeValue(String name, String value) {
		Properties prop = getAllProperties(name);
		if (prop == null) {
			prop = new Properties();
		}
		// The value is its own key, so writing the same value twice leaves a single entry.
		prop.setProperty(value, str2binary(value));
		store(name, prop);
	}

	/**
	 * Starts from an empty Properties, so the file's whole contents are replaced by exactly the
	 * given set.
	 */
	public static synchronized void writeValues(String name, Set<String> values) {
		Properties prop = new Properties();
		for (String value : values) {
			prop.setProperty(value, str2binary(value));
		}
		store(name, prop);
	}

	/**
	 * Each space-separated group is a base-2 char code; e.g. "1001000 1101001" gives 72 and 105,
	 * which decode to "Hi". Empty groups, such as those from an empty string, are skipped.
	 */
	public static String binary2str(String binary) {
		if (binary == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (String bits : binary.trim().split(" ")) {
			if (bits.length() > 0) {
				sb.append((char) Integer.parseInt(bits, 2));
			}
		}
		return sb.toString();
	}

	private static String str2binary(String str) {
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			sb.append(Integer.toBinaryString(c)).append(' ');
		}
		return sb.toString().trim();
	}

	private static void store(String name, Properties prop) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(getFile(name));
			prop.store(out, null);
		} catch (IOException e) {
			LogUtil.e(LOGTAG, "write " + name + " failed", e);
		} finally {
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
