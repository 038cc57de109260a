/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): sends a request with HttpURLConnection, resolving relative URLs against the base URL. */
package com.netease.urs.android.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

	private final HttpConfig config = new HttpConfig();
	private String baseUrl;
	private HttpListener listener;

	public HttpConfig getConfig() {
		return config;
	}

	public void setListener(HttpListener listener) {
		this.listener = listener;
	}

	public HttpClient withBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
		return this;
	}

	public HttpResponse execute(HttpRequest request) throws IOException {
		URL url = baseUrl == null ? new URL(request.getUrl()) : new URL(new URL(baseUrl), request.getUrl());
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(config.getConnectTimeout());
		connection.setReadTimeout(config.getReadTimeout());
		connection.setRequestMethod(request.getMethod().name());
		HttpEntity entity = request.getEntity();
		if (request.getMethod() == HttpMethod.POST && entity != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", entity.getContentType());
			OutputStream out = connection.getOutputStream();
			try {
				entity.writeTo(out);
			} finally {
				out.close();
			}
		}
		return new HttpResponse(connection);
	}
}
