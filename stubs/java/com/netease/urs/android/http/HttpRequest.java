/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): a request, its method and URL (relative URLs are taken against the client's base URL). */
package com.netease.urs.android.http;

public abstract class HttpRequest {

	private final HttpMethod method;
	private final String url;

	protected HttpRequest(HttpMethod method, String url) {
		if (url == null) {
			throw new IllegalArgumentException("url is null");
		}
		this.method = method;
		this.url = url;
	}

	public HttpMethod getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public HttpEntity getEntity() {
		return null;
	}

	public HttpRequest build() {
		return this;
	}

	@Override
	public String toString() {
		return method + " " + url;
	}
}
