/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): a POST request with an optional body. */
package com.netease.urs.android.http;

public class HttpPost extends HttpRequest {

	private HttpEntity entity;

	public HttpPost(String url) {
		super(HttpMethod.POST, url);
	}

	public void setEntity(HttpEntity entity) {
		this.entity = entity;
	}

	@Override
	public HttpEntity getEntity() {
		return entity;
	}
}
