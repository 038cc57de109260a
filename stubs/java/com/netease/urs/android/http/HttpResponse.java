/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): a response read from an HttpURLConnection. */
package com.netease.urs.android.http;

import com.netease.urs.android.http.message.BasicNameValue;
import com.netease.urs.android.http.protocol.StatusLine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpResponse {

	private final HttpURLConnection connection;
	private final StatusLine statusLine;

	HttpResponse(HttpURLConnection connection) throws IOException {
		this.connection = connection;
		statusLine = new StatusLine(connection.getResponseCode(), connection.getResponseMessage());
	}

	public StatusLine getStatusLine() {
		return statusLine;
	}

	/** The response headers as NameValuePair items, one per value. */
	public List<NameValuePair> getHeaders() {
		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
			if (field.getKey() == null) {
				continue;
			}
			for (String value : field.getValue()) {
				headers.add(new BasicNameValue(field.getKey(), value));
			}
		}
		return headers;
	}

	public String getString(String charset) throws IOException {
		InputStream in = statusLine.getStatusCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), charset);
		} finally {
			in.close();
		}
	}

	public void close() {
		connection.disconnect();
	}
}
