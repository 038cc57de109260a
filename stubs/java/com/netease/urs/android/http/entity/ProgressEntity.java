/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): a request body that reports how much of it has been written. */
package com.netease.urs.android.http.entity;

import com.netease.urs.android.http.HttpEntity;

import java.io.IOException;
import java.io.OutputStream;

public abstract class ProgressEntity implements HttpEntity {

	private ProgressListener progressListener;

	public void setProgressListener(ProgressListener listener) {
		progressListener = listener;
	}

	protected abstract byte[] getContent() throws IOException;

	@Override
	public void writeTo(OutputStream out) throws IOException {
		byte[] content = getContent();
		int written = 0;
		while (written < content.length) {
			int n = Math.min(4096, content.length - written);
			out.write(content, written, n);
			written += n;
			if (progressListener != null) {
				progressListener.onProgress(written, content.length);
			}
		}
	}

	public interface ProgressListener {
		void onProgress(long written, long total);
	}
}
