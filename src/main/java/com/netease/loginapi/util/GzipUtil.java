/*
 * Copies data through GZIP compression or decompression with a 1024-byte buffer. Compression is
 * also offered through ContentEncoder.encode, which logs any failure and does not rethrow it.
 */
package com.netease.loginapi.util;

import android.os.Build;

import com.netease.urs.android.http.ContentEncoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil implements ContentEncoder {

	private static final int BUFFER_SIZE = 1024;

	/**
	 * 对输入流进行gzip压缩并写入输出流
	 * 
	 * @param input
	 *            待压缩的数据
	 * @param output
	 *            压缩之后的数据写入目标
	 * @throws IOException
	 */
	public static void gzipCompress(InputStream input, OutputStream output)
			throws IOException {
		GZIPOutputStream posGzip = new GZIPOutputStream(output);

		byte[] buffer = new byte[BUFFER_SIZE];
		int readBytes = 0;
		while ((readBytes = input.read(buffer, 0, BUFFER_SIZE)) != -1) {
			posGzip.write(buffer, 0, readBytes);
		}

		// On API level 19, finish and flush are skipped and close alone completes the stream.
		// close writes the GZIP trailer and also closes output, so callers cannot write to output
		// afterward.
		if (android.os.Build.VERSION.SDK_INT != 19) {
			posGzip.finish();// 完成压缩数据的写入
			posGzip.flush();// 将缓冲区的东西清空
		}
		
		posGzip.close();
	}

	/**
	 * 对输入流进行gzip解压缩并写入输出流
	 * 
	 * @param input
	 *            待解压缩的数据
	 * @param output
	 *            解压缩之后的数据写入目标
	 * @throws IOException
	 */
	public static void gzipDecompress(InputStream input, OutputStream output)
			throws IOException {
		GZIPInputStream pisGzip = new GZIPInputStream(input);

		byte[] buffer = new byte[BUFFER_SIZE];
		int readBytes = 0;
		while ((readBytes = pisGzip.read(buffer, 0, BUFFER_SIZE)) != -1) {
			output.write(buffer, 0, readBytes);
		}
		
		// Closing the GZIP stream also closes input; output is left open and unflushed for the
		// caller.
		pisGzip.close();
	}

	@Override
	public void encode(InputStream in, OutputStream out) {
		try {
			gzipCompress(in, out);
		} catch (Exception e) {
			// Any exception, including an IOException from either stream, is logged through Trace
			// and not rethrown.
			Trace.p(getClass(), "GZip failed.. %s", Trace.strackTrace(e));
		}
	}
}
