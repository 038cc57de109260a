/*
 * Resolves the app's folders on external storage, in the cache directory and under the public
 * pictures directory, creating each one on demand, and copies or deletes files. copyFileByPath
 * wraps the private copy with existence checks and a status code; copyFile calls copy and drops
 * the result.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：应用目录、群聊图片缓存路径、图片保存路径、复制与删除
 */
public class FileUtils {

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 外部存储上的应用目录 */
	public static File getAppDirectory() {
		File dir = new File(Environment.getExternalStorageDirectory(), "vshow");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** 群聊图片的本地缓存文件，以图片地址的散列为名 */
	public static String getGroupCacheFilePath(Context context, String url) {
		File dir = new File(context.getCacheDir(), "group_chat");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// the picture's own extension (.jpg, .png) is kept: the image screen shows a downloaded file by it
		int dot = url == null ? -1 : url.lastIndexOf('.');
		// Example: a 40-character url ending in "/a/b.png" gives the hex of its hashCode, then
		// "_40", then ".png". An extension is kept only when the last dot is at most five
		// characters from the end, so a dot in the host name is not taken. A null url gives an
		// empty name, which resolves to the directory's own path.
		String name = url == null ? "" : Integer.toHexString(url.hashCode()) + "_" + url.length()
				+ (dot >= 0 && url.length() - dot <= 5 ? url.substring(dot) : "");
		return new File(dir, name).getAbsolutePath();
	}

	/** 保存到相册目录的文件路径，文件名取本地文件名 */
	public static String getSaveFilePath(Context context, String localPath) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "vshow");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Always appends .jpg, so a local file "x.png" is saved as "x.png.jpg".
		return new File(dir, new File(localPath).getName() + ".jpg").getAbsolutePath();
	}

	public static boolean fileExists(String path) {
		return path != null && new File(path).exists();
	}

	/**
	 * 按路径复制文件
	 *
	 * @return -1 复制失败，0 复制成功，1 目标已存在
	 */
	public static int copyFileByPath(String from, String to) {
		// A missing source and a failed copy both return -1, so callers can't tell them apart by
		// the code alone.
		if (from == null || to == null || !new File(from).exists()) {
			return -1;
		}
		File target = new File(to);
		// An existing target is never overwritten.
		if (target.exists()) {
			return 1;
		}
		return copy(new File(from), target) ? 0 : -1;
	}

	public static void copyFile(File from, File to) {
		copy(from, to);
	}

	private static boolean copy(File from, File to) {
		File parent = to.getParentFile();
		// Creates the target's missing folders first, so copying into a new path works.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(from);
			out = new FileOutputStream(to);
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			// Removes a partly written target so a later copyFileByPath doesn't treat it as
			// already existing.
			to.delete();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	public static void deleteSingleFile(File file) {
		if (file != null && file.isFile()) {
			file.delete();
		}
	}

	public static void deleteFileOrDirectory(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// listFiles returns null for a plain file, which ends the recursion.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFileOrDirectory(child);
			}
		}
		// Children are deleted first because File.delete fails on a non-empty directory.
		file.delete();
	}
}
